package app.geofence.ui

import app.geofence.GeofenceSuccess
import app.geofence.SimpleState
import com.evbeno.geofencing.ui.fragment.GeofenceManagementFragment

class GeofenceStateObserver(private val fragment: GeofenceManagementFragment) : (SimpleState?) -> Unit {
    override operator fun invoke(state: SimpleState?) {
        // Loading is matched by equality and success by type. Anything else, including a null
        // state, is treated as an error.
        when {
            state == SimpleState.Loading -> {
                fragment.updateViewVisibility( isLoading = true)
            }
            state is GeofenceSuccess ->     {
                fragment.getOrCreateAdapter().items = state.geofenceList
                // The whole list is replaced, so every row is rebound.
                fragment.getOrCreateAdapter().notifyDataSetChanged()
                fragment.updateViewVisibility( shouldShowEmptyState = true)
            }
            else -> {//error
                fragment.updateViewVisibility(isError = true)
            }

        }
    }
}
