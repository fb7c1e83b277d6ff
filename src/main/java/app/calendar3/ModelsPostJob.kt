/*
 * Stores a model list on the view model and posts chart data for it. A non-empty list gives three
 * bar series, one each for speed, time and distance, built from the same models. An empty list
 * gives zero-valued placeholder entries instead, using one map for all three series. In the yearly
 * period this map has three-letter month labels, and in the monthly period it has one entry for
 * each day of the selected month.
 */
package app.calendar3

import app.chart.BarChartDataBuilder
import app.chart.MetricModel
import app.chart.MetricType
import app.chart.ModelsState
import app.chart.Period
import app.helpers.DateUtils
import app.helpers.TextUtils2
import java.util.Calendar

class ModelsPostJob(
    private val viewModel: MetricsViewModel,
    private val models: List<MetricModel>
) {
    suspend operator fun invoke() {
        // Stored even when empty, before any state is posted.
        viewModel.models = models

        if (models.isNotEmpty()) {
            viewModel.updateModels(models)

            viewModel.chartState.postValue(ModelsState(
                BarChartDataBuilder.buildBarValues(models, MetricType.Speed),
                BarChartDataBuilder.buildBarValues(models, MetricType.Time),
                BarChartDataBuilder.buildBarValues(models, MetricType.Distance)
            ))
        } else {
            // The value is non-null only for the Yearly period.
            val isYearly = 1.takeIf { viewModel.period == Period.Yearly }

            val day = viewModel.selectedDay
            val year = viewModel.keyMap.keys.toList()[viewModel.selectedIndex.toInt()]

            val zeroEntries = if (isYearly != null) {
                DateUtils.getAllMonthNames()
                    .associate { TextUtils2.capitalizeWords(it.substring(0, 3)) to 0f }
            } else {
                // selectedDay is treated as a 1-based month, so subtracting one fits Calendar's
                // zero-based month field; the selected key must parse as an integer year.
                Calendar.getInstance(DateUtils.locale).apply { set(year.toInt(), day - 1, 1) }
                    .getActualMaximum(Calendar.DAY_OF_MONTH)
                    .let { size -> (1..size).associate { it.toString().padStart(2, '0') to 0f } }
            }

            viewModel.chartState.postValue(ModelsState(
                zeroEntries,
                zeroEntries,
                zeroEntries
            ))
        }
    }
}
