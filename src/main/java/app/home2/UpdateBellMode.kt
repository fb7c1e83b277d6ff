package app.home2

import app.dialog.DialogState
import app.document.model.Error
import app.document.model.Success

internal suspend fun updateBellMode(viewModel: MainViewModel, deviceToken: String) {
    val result = viewModel.unreadCountStore.source.getCount(deviceToken)
    when (result) {
        is Success -> {
            val count = result.data as Int
            // A positive count selects BOTH and zero selects ONLY_BELL. Negative counts and errors
            // leave the bell state unchanged.
            if (count > 0) {
                viewModel.bellState.postValue(DialogState.BOTH)
            }
            if (count == 0) {
                viewModel.bellState.postValue(DialogState.ONLY_BELL)
            }
        }
        is Error -> {
        }
    }
}
