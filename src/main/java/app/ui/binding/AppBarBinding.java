package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.Binding;
import app.chart.BarChartListener;

import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout;

public final class AppBarBinding implements BarChartListener, Binding {
    public final Object rootView;

    public AppBarBinding(Object rootView) {
        this.rootView = rootView;
    }

    /**
     * With this constructor rootView is the HelloAppBarLayout; the ConstraintLayout argument is
     * not stored.
     */
    public AppBarBinding(ConstraintLayout constraintLayout, HelloAppBarLayout helloAppBarLayout) {
        this.rootView = helloAppBarLayout;
    }
}
