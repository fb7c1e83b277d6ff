/*
 * Builds the detail text for one chart bar and posts it to infoState. In the yearly period the bar
 * label is a month prefix that is expanded to a full month name. In the monthly period the label
 * is kept as is and paired with selectedDay. In both periods the key comes from selectedIndex.
 * Time values are turned into a formatted duration before posting.
 */
package app.calendar3

import app.chart.BarChartInfo
import app.chart.MetricType
import app.chart.Period
import app.helpers.DateUtils
import app.helpers.TextUtils2
import java.text.NumberFormat
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class MetricValueJob(
    private val viewModel: MetricsViewModel,
    private val monthInput: String,
    private val valueInput: String
) {
    suspend operator fun invoke() {
        val isMonthly = viewModel.period == Period.Monthly

        val info = if (!isMonthly) {
            val all = DateUtils.getAllMonthNames()

            // Case-insensitive prefix match, so "mar" finds the first full month name that starts
            // with those letters.
            val month = all.firstOrNull {
                it.startsWith(monthInput, true)
            }

            val year = viewModel.keyMap.keys.toList()[viewModel.selectedIndex.toInt()]

            BarChartInfo("", all[all.indexOf(month)], year, valueInput, viewModel.metricType)
        } else {
            val day = viewModel.selectedDay.toString()

            val year = viewModel.keyMap.keys.toList()[viewModel.selectedIndex.toInt()]

            // The label goes into the first (day) slot and selectedDay into the second (month)
            // slot, matching the order that info2 reads back.
            BarChartInfo(monthInput, day, year, valueInput, viewModel.metricType)
        }

        val bool = viewModel.metricType == MetricType.Time

        var value = info.metricValue

        // time values come as a number of hours and are shown as a duration
        if(bool) {
            // Parsing follows TextUtils2.locale, so in a locale that uses a comma as the decimal
            // mark "1,5" reads as 1.5 hours.
            val dNum = NumberFormat.getInstance(TextUtils2.locale).parse(value)

            value = TextUtils2.formatDuration(
                (dNum?.toDouble() ?: 0.0).toDuration(DurationUnit.HOURS)
            )
        }

        // Rebuilt rather than changed so that only the value differs from info.
        val info2 = BarChartInfo(info.day, info.month, info.year, value, info.metricType)

        // update state
        viewModel.infoState.postValue(info2)
    }
}
