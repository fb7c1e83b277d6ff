/*
 * Applies one observed value to a statistics screen, with caseIndex fixed at construction choosing
 * how the value is cast and which views change. Indexes 0 to 6 treat the target as
 * MainStatisticsFragment and update load state, granularity titles, period text, chart items,
 * month label, selected-bar header and month arrows. Any other index treats the target as a
 * BarChartFragment and configures and fills its bar chart. A target or value of the wrong type
 * makes its cast throw.
 */
package app.statistics.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.chart.BarChartInfo
import app.chart.BarChartListener
import app.chart.BarMetric
import app.chart.Day
import app.chart.Granularity
import app.chart.MetricType
import app.chart.Month
import app.chart.Year
import app.document.model.LoadState
import app.helpers.DateUtils
import app.ui.BaseFragment
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.evbeno.statistics.R
import com.evbeno.statistics.ui.fragments.BarChartFragment
import com.evbeno.statistics.ui.fragments.MainStatisticsFragment

// Handles the values observed by the statistics screens; caseIndex selects which one.
internal class StatisticsUiUpdater(private val target: BaseFragment, private val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                // A null state falls to the else branch (the error card), the same as FAIL.
                val state = p1 as LoadState?
                val visible = when (state) {
                    // The numbers are codes for updateVisibility: LOADING passes 6, SUCCESS 3,
                    // anything else 5.
                    LoadState.LOADING -> 6
                    LoadState.SUCCESS -> 3
                    else -> 5
                }
                MainStatisticsFragment.updateVisibility(target as MainStatisticsFragment, visible)
            }
            1 -> {
                val granularity = p1 as Granularity?
                val fragment = target as MainStatisticsFragment
                // Any granularity change hides a selected bar's details and shows the no-date
                // layout again.
                fragment.binding.header.run {
                    llDateSelected.visibility = View.GONE
                    llNoDateSelected.visibility = View.VISIBLE
                }
                val title = if (granularity == Day) {
                    fragment.getCleanString(R.string.txt_stats_day_title)
                } else if (granularity == Month) {
                    fragment.getCleanString(R.string.txt_stats_month_title)
                } else if (granularity == Year) {
                    fragment.getCleanString(R.string.txt_stats_year_title)
                } else {
                    // A null or unknown granularity throws here, after the header has already been
                    // reset but before any text changes.
                    throw NoWhenBranchMatchedException()
                }
                val subtitle = if (granularity == Day) {
                    fragment.getCleanString(R.string.txt_stats_day_subtitle)
                } else if (granularity == Month) {
                    fragment.getCleanString(R.string.txt_stats_month_subtitle)
                } else if (granularity == Year) {
                    fragment.getCleanString(R.string.txt_stats_year_subtitle)
                } else {
                    throw NoWhenBranchMatchedException()
                }
                fragment.binding.run {
                    // this.title names the binding's title view, because the local title string
                    // would otherwise shadow it.
                    this.title.text = title
                    header.run { tvNoDateSelected.text = subtitle }
                }
            }
            2 -> {
                val text = p1 as String?
                (target as MainStatisticsFragment).binding.header.tvPeriod.text = text
            }
            3 -> {
                // Unchecked cast; the list is copied, so the fragment's items do not share the
                // observed list.
                val list = p1 as List<BarChartInfo>
                (target as MainStatisticsFragment).items = ArrayList(list)
            }
            4 -> {
                val pair = p1 as Pair<*, *>
                // The first element is a zero-based index into localMonthList, which it must fit,
                // and the second a year string; e.g. (0, year) writes the first month name, a
                // space and the year.
                val month = (pair.first as Number).toByte()
                val year = pair.second as String?
                val fragment = target as MainStatisticsFragment
                fragment.binding.content.tvMonth.text = fragment.localMonthList[month.toInt()] + " " + year
            }
            5 -> {
                val info = p1 as BarChartInfo
                val fragment = target as MainStatisticsFragment
                fragment.binding.header.run {
                    // A bar with no day is a month of a year's chart, any other a day of a month's.
                    val granularity = if (info.day.isEmpty()) Month else Day
                    // Time values come written as a duration; speed and distance take their unit
                    // after a space.
                    tvDateSelectedTitle.text = if (info.metricType == MetricType.Time) info.metricValue else info.metricValue + " " +
                        fragment.getCleanString(if (info.metricType == MetricType.Speed) R.string.txt_stats_unit_speed else R.string.txt_stats_unit_distance)
                    // The prefix string follows the granularity from the day check, e.g. an empty
                    // day gives the month prefix.
                    val prefix = if (granularity == Day) {
                        fragment.getCleanString(R.string.txt_stats_bar_of_day)
                    } else if (granularity == Month) {
                        fragment.getCleanString(R.string.txt_stats_bar_of_month)
                    } else if (granularity == Year) {
                        fragment.getCleanString(R.string.txt_stats_bar_of_year)
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                    // An empty day formats the month and year directly; otherwise the month is
                    // taken as one-based, so month 3 looks up monthName(2) beside the day and
                    // year.
                    val details = if (info.day.isEmpty())
                        fragment.viewRoot.context.getString(R.string.txt_stats_bar_of_no, info.month, info.year)
                    else
                        fragment.viewRoot.context.getString(
                            R.string.txt_stats_bar_of_month_str,
                            info.day, DateUtils.monthName(info.month.toInt() - 1), info.year
                        )
                    tvDateSelectedDescription.text = "$prefix $details"
                    // Switches the header to the selected-bar layout, the reverse of what case 1
                    // and the metrics observer set.
                    llDateSelected.visibility = View.VISIBLE
                    llNoDateSelected.visibility = View.GONE
                }
            }
            6 -> {
                val pair = p1 as Pair<*, *>
                val first = pair.first as Boolean
                // A true first hides the previous-month button and a true second hides the
                // next-month one; e.g. (true, false) leaves only next shown.
                val second = pair.second as Boolean
                (target as MainStatisticsFragment).binding.content.run {
                    ibNextMonth.visibility = if (!second) View.VISIBLE else View.GONE
                    ibPreviousMonth.visibility = if (!first) View.VISIBLE else View.GONE
                }
            }
            else -> {
                // Any other index expects a BarMetric and a BarChartFragment target, then styles
                // and fills that chart.
                val metric = p1 as BarMetric
                val helloBarChart = (target as BarChartFragment).binding2.chart
                val barChart = helloBarChart.barChart
                barChart.run {
                    setBackgroundResource(R.color.bar_chart_plot_background_color)
                    description.isEnabled = false
                    axisRight.isEnabled = false
                    setDrawGridBackground(false)
                    setDragEnabled(true)
                    // Zooms x by two and y by half from the origin; with scaling and pinch zoom
                    // disabled the user can only drag across the zoomed chart.
                    zoom(2.0f, 0.5f, 0.0f, 0.0f)
                    setScaleYEnabled(false)
                    setScaleXEnabled(false)
                    setPinchZoom(false)
                    legend.isEnabled = false
                }
                val xAxis = barChart.xAxis
                // Each integer x position i shows metric.labels[i], and granularity 1 keeps the
                // axis from labelling positions between bars.
                xAxis.valueFormatter = IndexAxisValueFormatter(metric.labels)
                xAxis.run {
                    position = XAxis.XAxisPosition.BOTTOM
                    granularity = 1.0f
                    textColor = ContextCompat.getColor(barChart.context, R.color.axis_text)
                    typeface = ResourcesCompat.getFont(barChart.context, R.font.roboto_regular)
                    setDrawGridLines(false)
                    setDrawAxisLine(false)
                }
                barChart.axisLeft.run {
                    setDrawGridLines(false)
                    setDrawAxisLine(false)
                    typeface = ResourcesCompat.getFont(barChart.context, R.font.roboto_regular)
                    textColor = ContextCompat.getColor(barChart.context, R.color.gridline_color)
                }
                // Setting the listener again on each invocation replaces the previous one.
                barChart.setOnChartValueSelectedListener(BarChartListener(helloBarChart))
                // Reuse the existing data set when the chart already has data
                if (barChart.data != null && barChart.data.dataSetCount > 0) {
                    (barChart.data.getDataSetByIndex(0) as BarDataSet).values = helloBarChart.toBarEntries(metric.values)
                    // Both notify calls are needed: the data recomputes its bounds and the chart
                    // its axes from the new entries, keeping the set's color and styling.
                    barChart.data.notifyDataChanged()
                    barChart.notifyDataSetChanged()
                } else {
                    val entries = helloBarChart.toBarEntries(metric.values)
                    val dataSet = BarDataSet(entries, "")
                    // One color is given, so every bar is drawn in it; the empty label goes unseen
                    // since the legend is off.
                    dataSet.setColors(ContextCompat.getColor(helloBarChart.context, R.color.default_stack_color))
                    dataSet.setDrawValues(false)
                    val dataSets = ArrayList<IBarDataSet>()
                    dataSets.add(dataSet)
                    val barData = BarData(dataSets)
                    barChart.data = barData
                    barChart.setFitBars(false)
                }
                // Redraws the chart in both branches.
                barChart.invalidate()
            }
        }
    }
}
