package app.home2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadRemoteUrlInBackground(viewModel: MainViewModel) {
    // Moves the load onto the IO dispatcher, off the caller's thread.
    withContext(Dispatchers.IO) {
        loadRemoteUrl(viewModel)
    }
}
