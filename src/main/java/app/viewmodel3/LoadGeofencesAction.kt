package app.viewmodel3

import app.geofence.GeofenceSuccess
import geofence.IGeofence
import app.geofence.SimpleState
import app.document.model.Error
import app.document.model.Success

class LoadGeofencesAction(private val geofenceManager: GeofenceManager) {

    private val liveData = geofenceManager.liveDataGeofence

    /**
     * Posts Loading, then exactly one of Empty, GeofenceSuccess or Failure; on Error the stored
     * list keeps its old contents.
     */
    suspend operator fun invoke() {
        liveData.postValue(SimpleState.Loading)
        when (val result = geofenceManager.repository.dataSource.getGeofenceList()) {
            is Success -> {
                // Not a copy: this clears and refills the manager's own list.
                val copyList = geofenceManager.listGeofence
                copyList.clear()
                copyList.addAll(result.data as List<IGeofence>)
                if (copyList.isEmpty()) liveData.postValue(SimpleState.Empty)
                else liveData.postValue(GeofenceSuccess(copyList))
            }
            is Error -> liveData.postValue(SimpleState.Failure)
        }
    }

}
