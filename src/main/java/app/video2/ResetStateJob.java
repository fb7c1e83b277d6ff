package app.video2;

import Ac.j_2;
import app.videolist.ConnectionAction;
import kotlinx.coroutines.CoroutineScope;
import tc.w_2;

/**
 * Posts the DestroyConnection singleton on authEvents, so repeated runs post the same object each
 * time.
 */
public final class ResetStateJob extends j_2 implements Ic.e_2 {
    public final VideoViewModel viewModel;

    @Override
    public final yc.e_2 create(Object value, yc.e_2 completion) {
        // The value argument is ignored; only the view model is carried over.
        return new ResetStateJob(this.viewModel, completion);
    }

    public ResetStateJob(VideoViewModel viewModel, yc.e_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResetStateJob) this.create((CoroutineScope) scope, (yc.e_2) completion)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        w7.e_2.v($result);
        this.viewModel.authEvents.k(ConnectionAction.DestroyConnection.INSTANCE);
        return w_2.a;
    }
}
