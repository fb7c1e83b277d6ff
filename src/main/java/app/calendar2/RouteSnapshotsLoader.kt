/*
 * Fetches one route's snapshots from the map view model's repository. On success a new IO
 * coroutine turns them into markers with SnapshotMarkersLoader; on error loadState gets FAIL.
 */
package app.calendar2

import app.document.model.Error
import app.document.model.LoadState
import app.document.model.Success
import app.snapshot2.TripSnapshot
import androidx.lifecycle.viewModelScope
import com.evbeno.routes.ui.model.Route
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RouteSnapshotsLoader(private val viewModel: MapViewModel, private val route: Route) {

    suspend fun load() {
        when (val response = viewModel.snapshotRepository.getSnapshots(route)) {
            is Success -> viewModel.viewModelScope.launch(Dispatchers.IO) {
                    SnapshotMarkersLoader(
                        viewModel,
                        response.data as List<TripSnapshot>
                    ).load()
                }
            is Error -> viewModel.loadState.postValue(LoadState.FAIL)
        }
    }
}
