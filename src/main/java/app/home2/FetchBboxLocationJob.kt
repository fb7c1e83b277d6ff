/*
 * Fetches the bbox location through the history view model's repository and posts the cast
 * response to bboxLocationState.
 */
package app.home2

import app.document.model.Error
import app.document.model.Success
import com.evbeno.home.network.data.BboxLocationResponse

class FetchBboxLocationJob(private val source: HistoryViewModel) {

    suspend operator fun invoke() {
        when (val result = source.repository.service.fetchBbox()) {
            is Success -> {
                source.bboxLocationState.postValue(result.data as BboxLocationResponse)
            }

            is Error -> {
                // Only the failure path resets isSearchingState to false. Success leaves it as it
                // was.
                source.isSearchingState.postValue(false)
            }
        }
    }
}

/** Loads where the car is into the view model (the car screen's refresh). */
suspend fun fetchBboxLocation(viewModel: HistoryViewModel) = FetchBboxLocationJob(viewModel)()
