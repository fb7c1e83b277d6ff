/*
 * A function reference that, when called with a Geofence, treats its bound receiver as a
 * ScreenViewModel and runs activateGeofence in that view model's coroutine scope.
 */
package app.geofence.ui

import androidx.lifecycle.viewModelScope
import app.geofence.Geofence
import app.viewmodel3.ScreenViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

class GeofenceActionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Geofence) -> Unit {

    override operator fun invoke(p0: Geofence) {
        // A null receiver or one of any other type makes this cast throw.
        val screenViewModel = receiver as ScreenViewModel
        // launch returns at once, so activation finishes later, and it is cancelled if the view
        // model's scope is cancelled first.
        screenViewModel.viewModelScope.launch {
            screenViewModel.activateGeofence(p0)
        }
    }
}
