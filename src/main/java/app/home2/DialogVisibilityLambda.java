/*
 * A two-argument suspend block that sets the main view model's dialog flag from the boolean
 * captured at construction and completes at once with Unit. It uses LiveData.setValue, so the
 * block must be resumed on the main thread.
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

public final class DialogVisibilityLambda extends SuspendLambda implements Function2 {
    public final boolean visible;
    public final MainViewModel viewModel;

    public DialogVisibilityLambda(boolean showDialog, MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.visible = showDialog;
        this.viewModel = mainViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies the captured flag, so the fresh instance bound to the new continuation shows or
        // hides the dialog the same way.
        return new DialogVisibilityLambda(visible, this.viewModel, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Only the continuation matters here; the scope is cast and dropped.
        return ((DialogVisibilityLambda) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(result);
        // false hides the dialog and true shows it.
        if (!visible) {
            viewModel.dialogState.setValue(Boolean.FALSE);
        } else {
            viewModel.dialogState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
