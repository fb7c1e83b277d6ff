package app.viewmodel3

import app.geofence.GeofenceGet
import geofence.IGeofence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.document.model.Error
import app.document.model.Success

class RefreshGeofences(private val viewModel: GeofenceViewModel, private val ref: String) {

    /**
     * The fetch starts only after the publish step completes. On Error, mGeofence keeps its old
     * value and nothing is posted.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            PublishReadAction(viewModel)()
        }
        withContext(Dispatchers.IO) {
            when (val result = viewModel.repository.dataSource.getGeofence(ref)) {
                is Success -> {
                    viewModel.mGeofence = result.data as IGeofence
                    viewModel.eventLiveData.postValue(GeofenceGet(viewModel.mGeofence))
                }
                is Error -> {}
            }
        }
    }
}
