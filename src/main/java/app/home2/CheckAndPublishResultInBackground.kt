package app.home2

import app.signing.SignRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkAndPublishResultInBackground(viewModel: MainViewModel, request: SignRequest) {
    // Moves the submit onto the IO dispatcher, off the caller's thread.
    withContext(Dispatchers.IO) {
        checkAndPublishResult(viewModel, request)
    }
}
