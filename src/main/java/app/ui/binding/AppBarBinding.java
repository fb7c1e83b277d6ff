/*
 * Wraps a root object as a view binding and routes bar-chart selections. getView and getRoot cast
 * the root to View, while onBarSelected forwards a selection according to the root's runtime type.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import chart.BarChartListener;

import com.evbeno.statistics.ui.fragments.BarChartFragment;
import com.evbeno.statistics.ui.fragments.MainStatisticsFragment;
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout;

public final class AppBarBinding implements BarChartListener {
    public final Object rootView;

    /**
     * Accepts any object; getView and getRoot throw ClassCastException if it is not a View.
     */
    public AppBarBinding(Object rootView) {
        this.rootView = rootView;
    }

    /**
     * The constraint layout is dropped, and the app bar layout becomes the root.
     */
    public AppBarBinding(ConstraintLayout constraintLayout, HelloAppBarLayout helloAppBarLayout) {
        this.rootView = helloAppBarLayout;
    }

    public View getView() {
        return (View) rootView;
    }

    public View getRoot() {
        return (View) rootView;
    }

    /**
     * A bar of a chart page was chosen: the page hands it to the statistics screen, whose view
     * model shows its detail.
     */
    @Override
    public void onBarSelected(String label, String value) {
        // A root of any other type, or a fragment whose binding is null, makes the selection a
        // no-op.
        if (rootView instanceof BarChartFragment) {
            AppBarBinding screen = ((BarChartFragment) rootView).getBinding();
            if (screen != null) screen.onBarSelected(label, value);
        } else if (rootView instanceof MainStatisticsFragment) {
            ((MainStatisticsFragment) rootView).getViewModel().selectBar(label, value);
        }
    }
}
