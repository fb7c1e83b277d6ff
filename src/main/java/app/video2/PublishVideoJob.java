package app.video2;

import Ac.j_2;
import com.evbeno.user.base.model.response.RouteVideoInfo;
import kotlinx.coroutines.CoroutineScope;
import tc.w_2;

public final class PublishVideoJob extends j_2 implements Ic.e_2 {
    public final RouteViewModel viewModel;

    @Override
    public final yc.e_2 create(Object value, yc.e_2 completion) {
        return new PublishVideoJob(this.viewModel, completion);
    }

    public PublishVideoJob(RouteViewModel viewModel, yc.e_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PublishVideoJob) this.create((CoroutineScope) scope, (yc.e_2) completion)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        w7.e_2.v($result);
        // Posts the whole RouteVideoInfo on authEvents. VideoUrlJob sends only its route id, and
        // on videoEvents.
        this.viewModel.authEvents.k((RouteVideoInfo) this.viewModel.routeInfoLazy.getValue());
        return w_2.a;
    }
}
