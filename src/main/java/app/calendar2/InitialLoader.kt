/*
 * Starts the first calendar load. It marks loadState LOADING and asks the date repository for the
 * available months. On success it hands the returned string to YearSelector in a new IO coroutine;
 * on error it posts FAIL.
 */
package app.calendar2

import app.document.model.Error
import app.document.model.LoadState
import app.document.model.Success
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InitialLoader(private val viewModel: RouteHistoryViewModel) {
    suspend fun load() {
        viewModel.loadState.postValue(LoadState.LOADING)
        // The launch below is not awaited, so load() returns before YearSelector has run.
        when (val response = viewModel.dateRepository.getAvailableMonths()) {
            is Success ->
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                        YearSelector(viewModel, response.data as String).load()
                    }
            is Error -> viewModel.loadState.postValue(LoadState.FAIL)
        }
    }
}
