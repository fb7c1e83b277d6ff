/*
 * Fetches a nickname through the nick repository client and posts it to the view model's liveData.
 * A null value and any error both post an empty string.
 */
package app.preferences

import app.document.model.Success
import app.document.model.Error

class FetchStringCoroutine(
    private val viewModel: PinViewModel
) {
    suspend fun run() {

        when (val response = viewModel.nickRepository.client.fetchBboxNick()) {

            is Success -> {
                val bboxNick = response.data as String?
                viewModel.liveData.postValue(bboxNick ?: "")
            }

            is Error -> {
                viewModel.liveData.postValue("")
            }

        }

    }
}
