/*
 * Sends the PIN change request through the repository client and posts EmptySuccess(0) or, on
 * error, Failure with an empty string to the view model's state. The error result's content is not
 * read.
 */
package app.preferences

import app.document.model.Success
import app.document.model.Error
import app.settings.EmptySuccess
import app.settings.Failure
import app.viewmodel.PinChangeRequest

class PostResultCoroutine(
    private val viewModel: PinViewModel,
    private val request: PinChangeRequest
) {
    suspend fun run() {

        when(viewModel.repository.client.changePin(request))
        {
            is Success -> {
                viewModel.state.postValue(EmptySuccess(0))
            }
            is Error -> {
                viewModel.state.postValue(Failure(""))
            }
        }

    }
}
