package app.chart

import com.evbeno.statistics.utils.HelloBarChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/** Hands the bar chosen on a HelloBarChart, as its axis label and its value, to the chart's item listener. */
class BarChartListener(private val chart: HelloBarChart) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry, h: Highlight) {
        val label = chart.barChart.xAxis.valueFormatter.getFormattedValue(e.x)
        chart.barChartListener.onBarSelected(label, chart.decimalFormat.format(e.y))
    }

    override fun onNothingSelected() {}
}
