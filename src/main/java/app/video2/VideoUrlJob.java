package app.video2;

import Ac.j_2;
import app.videolist.DownloadButton;
import com.evbeno.user.base.model.response.RouteVideoInfo;
import kotlinx.coroutines.CoroutineScope;
import tc.w_2;

public final class VideoUrlJob extends j_2 implements Ic.e_2 {
    public final RouteViewModel viewModel;

    @Override
    public final yc.e_2 create(Object value, yc.e_2 completion) {
        return new VideoUrlJob(this.viewModel, completion);
    }

    public VideoUrlJob(RouteViewModel viewModel, yc.e_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VideoUrlJob) this.create((CoroutineScope) scope, (yc.e_2) completion)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        w7.e_2.v($result);
        // routeInfoLazy is read when the job runs, not at construction. Only its route id goes
        // into the DownloadButton event.
        this.viewModel.videoEvents.k(new DownloadButton(((RouteVideoInfo) this.viewModel.routeInfoLazy.getValue()).getRouteId()));
        return w_2.a;
    }
}
