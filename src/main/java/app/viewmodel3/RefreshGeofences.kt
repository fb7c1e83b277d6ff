/*
 * Switches the map to READ mode, then fetches one geofence by ref on IO. It stores the result as
 * mGeofence and posts it as GeofenceGet.
 */
package app.viewmodel3

import app.geofence.GeofenceGet
import app.geofence.GeoMode
import app.geofence.GeoModeState
import app.geofence.Geofence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.document.model.Error
import app.document.model.Success

class RefreshGeofences(private val viewModel: GeofenceViewModel, private val ref: String) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            // The mode is posted before the fetch, so READ mode shows even if the fetch fails.
            viewModel.stateLiveData.postValue(GeoModeState(GeoMode.READ))
        }
        withContext(Dispatchers.IO) {
            when (val result = viewModel.repository.dataSource.getGeofence(ref)) {
                is Success -> {
                    // On Error mGeofence keeps its old value, or stays unset, and later reads of
                    // it throw.
                    viewModel.mGeofence = result.data as Geofence
                    viewModel.eventLiveData.postValue(GeofenceGet(viewModel.mGeofence))
                }
                is Error -> {}
            }
        }
    }
}
