package app.home2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateBellModeInBackground(viewModel: MainViewModel, deviceToken: String) {
    // Moves the count lookup onto the IO dispatcher, off the caller's thread.
    withContext(Dispatchers.IO) {
        updateBellMode(viewModel, deviceToken)
    }
}
