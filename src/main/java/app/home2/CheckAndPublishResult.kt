package app.home2

import app.document.model.Error
import app.document.model.Success
import app.signing.SignRequest

internal suspend fun checkAndPublishResult(viewModel: MainViewModel, request: SignRequest) {
    val result = viewModel.signatureStore.source.submit(request)
    // loadingState carries the submit outcome: true on success, false on any error.
    when (result) {
        is Success -> viewModel.loadingState.postValue(true)
        is Error -> viewModel.loadingState.postValue(false)
    }
}
