/*
 * Fetches metrics for one key and month pair and hands them to applyModels, or posts FAIL on
 * error. DaySelectJob calls it with the key as the prefix and the two-digit month as the suffix.
 */
package app.calendar3

import app.document.model.Error
import app.document.model.LoadState
import app.document.model.Success
import app.chart.MetricModel

class MetricsPeriodJob(
    private val viewModel: MetricsViewModel,
    private val keyPrefix: String,
    private val keySuffix: String
) {
    suspend operator fun invoke() {
        when (val result = viewModel.repository.dataSource.getPeriodMetrics(keyPrefix, keySuffix)) {
            is Success -> {
                viewModel.applyModels(result.data as List<MetricModel>)
            }
            is Error -> {
                viewModel.loadingState.postValue(LoadState.FAIL)
            }
        }
    }
}
