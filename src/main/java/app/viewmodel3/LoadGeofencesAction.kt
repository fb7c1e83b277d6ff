/*
 * Posts Loading, fetches the geofence list, refills the shared pending list and then posts Empty,
 * GeofenceSuccess or Failure.
 */
package app.viewmodel3

import app.geofence.GeofenceSuccess
import app.geofence.Geofence
import app.geofence.SimpleState
import app.document.model.Error
import app.document.model.Success

class LoadGeofencesAction(private val geofenceManager: ScreenViewModel) {

    private val liveData = geofenceManager.liveEvents

    suspend operator fun invoke() {
        liveData.postValue(SimpleState.Loading.INSTANCE)
        when (val result = geofenceManager.cache.dataSource.getGeofenceList()) {
            is Success -> {
                val copyList = geofenceManager.pending
                // The list is cleared and refilled in place, so ActivateGeofenceAction's index
                // edits and GeofenceSuccess use this same object. On Error the old contents stay.
                copyList.clear()
                copyList.addAll(result.data as List<Geofence>)
                if (copyList.isEmpty()) liveData.postValue(SimpleState.Empty.INSTANCE)
                else liveData.postValue(GeofenceSuccess(copyList))
            }
            is Error -> liveData.postValue(SimpleState.Failure.INSTANCE)
        }
    }

}

/** Loads the customer's geofences into the list screen. */
suspend fun ScreenViewModel.loadGeofences() = LoadGeofencesAction(this)()
