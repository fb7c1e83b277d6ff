/*
 * Turns a list of metric rows into an ordered map from bar label to bar value. The first row
 * decides the layout. If its type is Monthly, there is one entry per day of that row's month.
 * Otherwise there is one entry per month name. Each row is reduced to its row key and the value of
 * the chosen metric. A label takes the value of the first row whose last row-key segment matches
 * it. Labels with no matching row get 0f, and the map keeps insertion order.
 */
package app.chart

import app.helpers.DateUtils
import app.helpers.TextUtils2
import java.util.Calendar

object BarChartDataBuilder {

    fun buildBarValues(
        metricModelList: List<MetricModel>,
        eMetricType: MetricType
    ): LinkedHashMap<String, Float> {

        // first() throws NoSuchElementException on an empty list; this row alone supplies the
        // mode, month and year.
        val modelActive: MetricModel = metricModelList.first()

        val pairs = metricModelList.map {
            // Speed picks speedAverage, Time picks totalTime, and every other metric type falls
            // back to totalDistance.
            val y = when (eMetricType) {
                MetricType.Speed -> it.speedAverage
                MetricType.Time -> it.totalTime
                else -> it.totalDistance
            }
            Pair(it.rowKey, y)
        }

        val data = linkedMapOf<String, Float>()

        // For a monthly model the key is the day part of its row key; otherwise the chart shows months
        val key = when {
            modelActive.type == Period.Monthly.toString() -> modelActive.rowKey.split("-").last()
            else -> ""
        }

        if (key.isEmpty()) run {
            DateUtils.monthNames()
                .toList()
                .forEach {
                    val monthForIndex = DateUtils.run {
                        monthIndex(it) + 1
                    }

                    // A month index of 3 is compared as "03", so keys like "2024-03" match, while
                    // 11 stays "11".
                    val items = pairs
                        .firstOrNull() { it.first.split("-").last() == (if (monthForIndex < 10) "0$monthForIndex" else monthForIndex.toString()) }

                    val value = items?.second ?: 0f
                    val monthIndex = it.substring(0, 3)
                    data[TextUtils2.capitalizeWords(monthIndex)] = value
                }
        } else run {
            val monthSelected = modelActive.month.toInt()
            val yearSelected = modelActive.year.toInt()

            val cal: Calendar = Calendar.getInstance(DateUtils.locale())
            // Calendar months are zero-based, hence the minus one; month "02" of year "2024"
            // yields a maxDay of 29.
            cal.set(yearSelected, monthSelected - 1, 1)

            val maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH)

            var dayIndex = 1
            while (dayIndex <= maxDay) {
                // Day 5 becomes "05" so it matches a two-digit last row-key segment.
                val y = dayIndex.toString().padStart(2, '0')

                val items = pairs
                    .firstOrNull() { it.first.split("-").last() == y }

                val value = items?.second ?: 0f
                data[y] = value
                dayIndex++
            }
        }

        return data
    }
}
