/*
 * Suspend block that selects a workshop. It stores the captured entry as the view model's session,
 * then sets workshopState to a WorkshopDetailState wrapping that entry. Each launch copies the
 * view model and entry into a fresh instance, and the block finishes without suspending.
 */
package app.ui.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.model.Workshop;
import states.WorkshopDetailState;

public final class SelectItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Workshop $entry;
    public final WorkshopViewModel this$0;

    public SelectItemCoroutine(WorkshopViewModel workshopViewModel, Workshop workshop, Continuation continuation) {
        super(2, continuation);
        this.this$0 = workshopViewModel;
        this.$entry = workshop;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SelectItemCoroutine(this.this$0, this.$entry, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates the copy for the given scope and runs it at once with Unit.
        return ((SelectItemCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure delivered as the resume value, leaving session and state unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        // The session is assigned before the detail state is set, so it already matches that state
        // when the state changes.
        this.this$0.session = this.$entry;
        this.this$0.workshopState.setValue(new WorkshopDetailState(this.$entry));
        return Unit.INSTANCE;
    }
}
