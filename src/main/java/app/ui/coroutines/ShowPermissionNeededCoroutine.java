/*
 * Suspend block that sets the view model's loadingState to the shared WorkshopStateNeeded
 * instance. It holds only the view model, and each launch creates a fresh copy bound to it. The
 * block runs to the end without suspending, returning Unit after the single state update unless a
 * failure is rethrown.
 */
package app.ui.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import states.WorkshopState;

public final class ShowPermissionNeededCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WorkshopViewModel this$0;

    public ShowPermissionNeededCoroutine(WorkshopViewModel workshopViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = workshopViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowPermissionNeededCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates the copy for the given scope and runs it at once with Unit as the resume value.
        return ((ShowPermissionNeededCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the resume value, so loadingState is not changed in that
        // case.
        kotlin.ResultKt.throwOnFailure(obj);
        WorkshopViewModel workshopViewModel = this.this$0;
        WorkshopState permissionNeeded = WorkshopState.WorkshopStateNeeded.INSTANCE;
        workshopViewModel.loadingState.setValue(permissionNeeded);
        return Unit.INSTANCE;
    }
}
