/*
 * Bridges ProgressListener callbacks to the view model: onProgress loads routes for the given
 * start and end time on the IO dispatcher, and onComplete switches the view state to HIDE_ROUTES.
 */
package app.routes.ui

import androidx.lifecycle.viewModelScope
import app.calendar2.RoutesLoader
import app.callback.ProgressListener
import app.routes.state.RoutesViewState
import com.evbeno.routes.ui.fragment.RoutesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RoutesDateListener(
    private val fragment: RoutesFragment
) : ProgressListener {
    override fun onProgress(startTime: Long, endTime: Long) {
        fragment.viewModel.let { viewModel ->
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                RoutesLoader(viewModel, startTime, endTime).load()
            }
        }
    }

    override fun onComplete() {
        // Runs on the calling thread, unlike onProgress, so the hide state is set without waiting
        // for any load.
        fragment.viewModel.loadSelectedRoutes(RoutesViewState.HIDE_ROUTES)
    }
}
