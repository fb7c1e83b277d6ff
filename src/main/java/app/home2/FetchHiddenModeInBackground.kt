package app.home2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchHiddenModeInBackground(viewModel: MainViewModel, hiddenModeKey: String) {
    // Moves the fetch onto the IO dispatcher, off the caller's thread.
    withContext(Dispatchers.IO) {
        fetchHiddenMode(viewModel, hiddenModeKey)
    }
}
