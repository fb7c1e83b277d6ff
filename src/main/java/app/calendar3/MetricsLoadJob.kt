/*
 * Runs the first load of the screen. It posts LOADING, fetches metrics for the current period and
 * derives keyMap from the first model's year and month. It then selects the last key in year view
 * and applies that key's models. Mode loading for Speed starts in the background, and SUCCESS is
 * posted without waiting for it.
 */
package app.calendar3

import androidx.lifecycle.viewModelScope
import app.document.model.Error
import app.document.model.LoadState
import app.document.model.Success
import app.helpers.DateUtils
import app.chart.MetricModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MetricsLoadJob(private val viewModel: MetricsViewModel) {
    suspend operator fun invoke() {
        viewModel.loadingState.postValue(LoadState.LOADING)

        val period = viewModel.period

        when (val result = viewModel.repository.dataSource.getMetrics(period)) {
            is Success -> {
                val all = result.data as List<MetricModel>

                // An empty result counts as a failure, because the key map is derived from the
                // first model.
                if (all.isEmpty()) {
                    viewModel.loadingState.postValue(LoadState.FAIL)
                    return
                }

                val (y0, m0) = all[0].let { it.year to it.month }

                // Built from a "year-month" string made from the first model's two fields.
                val keyMap = DateUtils.parseMonthsByYear("$y0-$m0")
                val keyList = keyMap.keys.toList()

                viewModel.keyMap = keyMap
                viewModel.keys.postValue(keyList)
                // Month 0 means year view, and lastIndex selects the newest key, for example 2
                // when there are three keys.
                viewModel.updateSelection(0, keyList.lastIndex.toByte())

                // keep only the models of the last key's year and apply them
                val values = all.filter { it.year == keyList.last() }
                viewModel.applyModels(values)

                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // The launched coroutine's own scope is passed in, so the async tasks of
                    // LoadModesJob are children of this launch.
                    LoadModesJob(viewModel, this, 0).invoke()
                }

                viewModel.loadingState.postValue(LoadState.SUCCESS)
            }

            is Error -> {
                viewModel.loadingState.postValue(LoadState.FAIL)
            }
        }
    }
}
