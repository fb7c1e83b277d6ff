/*
 * Posts the callback, wrapped in CleanMap, to the view model's state.
 */
package app.viewmodel3

import app.geofence.CleanMap

class EmitCallbackValue(private val viewModel: GeofenceViewModel, private val callback: () -> Unit) {

    operator fun invoke() {
        viewModel.stateLiveData.postValue(CleanMap(callback))
    }
}
