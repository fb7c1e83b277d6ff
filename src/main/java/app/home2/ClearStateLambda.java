/*
 * A two-argument suspend block that, when run in a coroutine scope, hands DialogState.NONE to the
 * main view model's dialogState through its k member and then finishes with Unit without
 * suspending.
 */
package app.home2;

import continuations.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import state.DialogState;
import stdlib.Unit;
import support.ResultChecks;

public final class ClearStateLambda extends SuspendLambda implements Function2 {
    public final MainViewModel viewModel;

    public ClearStateLambda(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance bound to the new continuation but sharing the same view
        // model.
        return new ClearStateLambda(this.viewModel, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but not used, and the block starts with Unit as its input.
        return ((ClearStateLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        this.viewModel.dialogState.k(DialogState.NONE);
        return Unit.INSTANCE;
    }
}
