/*
 * Fetches the dates for one period from the date repository. On success it posts them to years; on
 * error it posts FAIL to loadState. currentMonth may stay null.
 */
package app.calendar2

import app.document.model.Error
import app.document.model.LoadState
import app.document.model.Success

class DatesLoader(private val viewModel: RouteHistoryViewModel, private val yearMonth: String, private val currentMonth: String? = null) {
    suspend fun load() {
        when (val response = viewModel.dateRepository.getDates(yearMonth, currentMonth)) {
            is Success -> viewModel.years.postValue(response.data as List<String>)
            is Error -> viewModel.loadState.postValue(LoadState.FAIL)
        }
    }
}
