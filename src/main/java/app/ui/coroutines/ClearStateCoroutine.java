/*
 * Suspend block that resets a WorkshopViewModel. It drops the selected session, empties the
 * workshop list and puts workshopState back to LoadingState. The block runs to completion in one
 * step and never suspends.
 */
package app.ui.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import states.WorkshopUiState;

public final class ClearStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WorkshopViewModel this$0;

    public ClearStateCoroutine(WorkshopViewModel workshopViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = workshopViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearStateCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates the copy for the given scope and runs it at once with Unit as the resume value.
        return ((ClearStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure delivered as the resume value before touching the view model.
        kotlin.ResultKt.throwOnFailure(obj);
        this.this$0.session = null;
        // The data is cleared before the loading state is set, so the state change is the last
        // step.
        this.this$0.workshops.clear();
        this.this$0.workshopState.setValue(WorkshopUiState.LoadingState.INSTANCE);
        return Unit.INSTANCE;
    }
}
