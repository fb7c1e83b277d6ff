package app.video2;

import Ac.j_2;
import app.videolist.ButtonAction;
import kotlinx.coroutines.CoroutineScope;
import tc.w_2;

public final class ResetJob extends j_2 implements Ic.e_2 {
    public final RouteViewModel viewModel;

    @Override
    public final yc.e_2 create(Object value, yc.e_2 completion) {
        return new ResetJob(this.viewModel, completion);
    }

    public ResetJob(RouteViewModel viewModel, yc.e_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResetJob) this.create((CoroutineScope) scope, (yc.e_2) completion)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        w7.e_2.v($result);
        // Posts the ButtonEnabled singleton. The job carries no state besides the view model.
        this.viewModel.videoEvents.k(ButtonAction.ButtonEnabled.INSTANCE);
        return w_2.a;
    }
}
