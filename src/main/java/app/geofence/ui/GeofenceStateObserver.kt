/*
 * Maps each screen state onto the management fragment: Loading shows the loading view,
 * GeofenceSuccess fills the adapter and shows the list card, and any other state shows the second
 * card.
 */
package app.geofence.ui

import app.geofence.GeofenceSuccess
import app.geofence.SimpleState
import com.evbeno.geofencing.ui.fragment.GeofenceManagementFragment

class GeofenceStateObserver(private val fragment: GeofenceManagementFragment) : (Any?) -> Unit {
    override operator fun invoke(state: Any?) {
        when {
            // Loading is matched by equality against its singleton instance, not by type.
            state == SimpleState.Loading.INSTANCE -> {
                fragment.updateViewVisibility(showLoading = true)
            }
            state is GeofenceSuccess ->     {
                fragment.getOrCreateAdapter().items = state.geofenceList
                // The whole list is replaced at once, so every row is redrawn.
                fragment.getOrCreateAdapter().notifyDataSetChanged()
                fragment.updateViewVisibility(showCard1 = true)
            }
            else -> {// empty list or error: the card that offers to create one
                fragment.updateViewVisibility(showCard2 = true)
            }

        }
    }
}
