/*
 * Maps a mode number to a metric type, stores it on the view model, then runs loadFirstModes and
 * loadSecondModes concurrently in the given scope and suspends until both finish.
 */
package app.calendar3

import app.chart.MetricType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class LoadModesJob(
    private val viewModel: MetricsViewModel,
    private val scope: CoroutineScope,
    private val mode: Int
) {
    suspend operator fun invoke() {
        // Any mode other than 0 or 1, negative ones included, falls back to Distance.
        val metricType = when (mode) {
            0 -> MetricType.Speed
            1 -> MetricType.Time
            else -> MetricType.Distance
        }

        viewModel.metricType = metricType

        // awaitAll rethrows the first failure from either task.
        listOf(
            scope.async { loadFirstModes(viewModel) },
            scope.async { loadSecondModes(viewModel) }
        ).awaitAll()
    }
}
