/*
 * Suspend block that sets the view model's loadingState to the shared WorkshopStateDisconnected
 * instance. It captures only the view model, and each launch builds a fresh copy bound to it. The
 * block completes in one step and never suspends, so its result is always Unit unless a failure is
 * rethrown.
 */
package app.ui.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import states.WorkshopState;

public final class ShowDisconnectedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WorkshopViewModel this$0;

    public ShowDisconnectedCoroutine(WorkshopViewModel workshopViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = workshopViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowDisconnectedCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates the copy for the given scope and runs it immediately with Unit as the resume
        // value.
        return ((ShowDisconnectedCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the resume value is rethrown here, and the state is then left as
        // it was.
        kotlin.ResultKt.throwOnFailure(obj);
        WorkshopViewModel workshopViewModel = this.this$0;
        WorkshopState disconnected = WorkshopState.WorkshopStateDisconnected.INSTANCE;
        workshopViewModel.loadingState.setValue(disconnected);
        return Unit.INSTANCE;
    }
}
