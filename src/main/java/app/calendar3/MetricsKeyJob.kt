/*
 * Fetches the metrics stored under one key and hands them to applyModels. A failed fetch only sets
 * the loading state to FAIL.
 */
package app.calendar3

import app.document.model.Error
import app.document.model.LoadState
import app.document.model.Success
import app.chart.MetricModel

class MetricsKeyJob(private val viewModel: MetricsViewModel, private val key: String) {
    suspend operator fun invoke() {
        when (val result = viewModel.repository.dataSource.getKeyMetrics(key)) {
            is Success -> {
                viewModel.applyModels(result.data as List<MetricModel>)
            }

            is Error -> {
                viewModel.loadingState.postValue(LoadState.FAIL)
            }
        }
    }
}
