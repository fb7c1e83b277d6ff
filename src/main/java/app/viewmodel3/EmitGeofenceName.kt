/*
 * Posts EditClicked with mGeofence's name, which throws if mGeofence is unset.
 */
package app.viewmodel3

import app.geofence.EditClicked

class EmitGeofenceName(private val viewModel: GeofenceViewModel) {

    operator fun invoke() {
        viewModel.stateLiveData.postValue(EditClicked(viewModel.mGeofence.name))
    }
}
