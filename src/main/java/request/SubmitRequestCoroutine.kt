/*
 * Runs as a suspend function that submits a password reset through the view model's repository and
 * turns the outcome into a recovery event.
 */
package request

import recovery.event.RecoveryPasswordEvent
import app.document.model.Error
import app.document.model.Success
import auth.recovery.RecoveryPasswordRequestModel
import kotlinx.coroutines.CoroutineScope

/** Sends the new password of a recovery link and publishes what came of it. */
class SubmitRequestCoroutine(
    private val viewModel: RecoveryPasswordState,
    private val deepLinkToken: String?,
    private val password: String,
    private val passwordConfirmation: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null deepLinkToken becomes an empty string, so the request is still sent rather than
        // failing here.
        val request = RecoveryPasswordRequestModel(deepLinkToken.orEmpty(), password, passwordConfirmation)
        // postValue lets the result be set from a background coroutine, and observers receive it
        // on the main thread.
        when (viewModel.repository.recoverPassword(request)) {
            is Success -> viewModel.stateLiveData.postValue(RecoveryPasswordEvent.PasswordChanged)
            is Error -> viewModel.stateLiveData.postValue(RecoveryPasswordEvent.InvalidLink)
        }
    }
}
