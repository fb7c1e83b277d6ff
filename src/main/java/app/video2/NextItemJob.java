package app.video2;

import Ac.j_2;
import app.videolist.FinishDownloadVideoList;
import app.videolist.RequestVideo;
import app.videolist.UpdateProgressBar;
import kotlinx.coroutines.CoroutineScope;
import tc.w_2;

public final class NextItemJob extends j_2 implements Ic.e_2 {
    public final int index;
    public final VideoViewModel viewModel;

    @Override
    public final yc.e_2 create(Object value, yc.e_2 completion) {
        return new NextItemJob(this.index, this.viewModel, completion);
    }

    public NextItemJob(int index, VideoViewModel viewModel, yc.e_2 completion) {
        super(2, completion);
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NextItemJob) this.create((CoroutineScope) scope, (yc.e_2) completion)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        w7.e_2.v($result);
        // An index past the end finishes the list. With an empty list every index does, since size
        // - 1 is -1.
        if (this.index > this.viewModel.videoList.size() - 1) {
            this.viewModel.videoEvents.k(new FinishDownloadVideoList(this.viewModel.videoList.size(), this.viewModel.getRouteInfo().getRouteId()));
        } else {
            // Progress is one-based: index 0 of 5 shows 1 of 5. Then the item at index is
            // requested.
            this.viewModel.videoEvents.k(new UpdateProgressBar(this.index + 1, this.viewModel.videoList.size()));
            this.viewModel.authEvents.k(new RequestVideo((String) this.viewModel.videoList.get(this.index)));
        }

        return w_2.a;
    }
}
