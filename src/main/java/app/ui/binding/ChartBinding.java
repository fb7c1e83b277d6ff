package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evbeno.statistics.utils.HelloBarChart;

/**
 * Pairs a chart with its enclosing ConstraintLayout; both references are fixed at construction.
 */
public final class ChartBinding {
    public final ConstraintLayout container;
    public final HelloBarChart chart;

    public ChartBinding(ConstraintLayout constraintLayout, HelloBarChart helloBarChart) {
        this.container = constraintLayout;
        this.chart = helloBarChart;
    }
}
