package app.video2;

import Ac.j_2;
import app.videolist.ShowErrorDialog;
import kotlinx.coroutines.CoroutineScope;
import tc.w_2;

public final class ProgressJob extends j_2 implements Ic.e_2 {
    public final int progress;
    public final int total;
    public final VideoViewModel viewModel;

    @Override
    public final yc.e_2 create(Object value, yc.e_2 completion) {
        return new ProgressJob(this.viewModel, this.progress, this.total, completion);
    }

    /**
     * Argument order is viewModel, progress, total. Swapping the two ints would still compile.
     */
    public ProgressJob(VideoViewModel viewModel, int progress, int total, yc.e_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ProgressJob) this.create((CoroutineScope) scope, (yc.e_2) completion)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        w7.e_2.v($result);
        // Posts ShowErrorDialog carrying the progress and total captured at construction.
        this.viewModel.videoEvents.k(new ShowErrorDialog(this.progress, this.total));
        return w_2.a;
    }
}
