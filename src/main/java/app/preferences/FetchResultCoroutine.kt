/*
 * Sends the password change request through the repository client and posts EmptySuccess(0) on
 * success, or Failure with the result's exception on error, to the view model's state.
 */
package app.preferences

import app.document.model.Success
import app.document.model.Error
import app.settings.EmptySuccess
import app.settings.Failure
import auth.model.PasswordChangeRequest

class FetchResultCoroutine(
    private val viewModel: PasswordViewModel,
    private val request: PasswordChangeRequest
) {
    suspend fun run() {

        when(val result = with(viewModel) { repository.client.changePassword(request) })
        {
            is Success -> {
                viewModel.state.postValue(EmptySuccess(0))
            }
            is Error -> {
                viewModel.state.postValue(Failure(result.exception))
            }
        }

    }
}
