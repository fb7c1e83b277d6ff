/*
 * Applies each WorkshopState from the view model to the list, the map and the message panel. A
 * needed state first checks location services and then fine-location permission. Only with both
 * does it load workshops and center on the user. Otherwise it posts the loaded or error state.
 * Each of those shows a message whose button opens location settings or requests permission. Retry
 * recenters the map. Disconnected clears the list and map and falls back to loading provinces.
 */
package app.workshop.handlers

import android.view.View
import databinding.ItemViewHolder
import app.helpers.PermissionLists
import app.helpers.PermissionUtils
import states.WorkshopState
import com.evbeno.workshop.R
import com.evbeno.workshop.ui.fragment.WorkshopFragment

class WorkshopStateObserver(
    private val binding: ItemViewHolder,
    private val fragment: WorkshopFragment
) : (WorkshopState) -> Unit {

    override fun invoke(state: WorkshopState) {
        when (state) {
            WorkshopState.WorkshopStateNeeded -> {
                // When location is off, the state is routed to WorkshopStateLoaded, which this
                // observer renders as the location-off message.
                if (!fragment.fragmentBinding!!.mapView.isLocationEnabled()) {
                    fragment.viewModel.handleViewState(WorkshopState.WorkshopStateLoaded)
                } else {
                    val hasPermission = PermissionUtils.hasPermissions(
                        fragment.viewRoot.context,
                        *PermissionLists.Location.fineLocationPermissions
                    )
                    if (!hasPermission) {
                        fragment.viewModel.handleViewState(WorkshopState.WorkshopStateError)
                    } else {
                        // Hides the message panel before loading, so an earlier location or
                        // permission message does not remain visible.
                        binding.messageLayout.visibility = View.GONE
                        fragment.viewModel.loadWorkshops()
                        fragment.moveToCurrentLocation()
                    }
                }
            }

            WorkshopState.WorkshopStateLoaded -> {
                if (fragment.isGoogleMapInitialized()) {
                    // Turns off the my-location layer because location is unavailable. The guard
                    // skips this step until the map is initialized.
                    fragment.fragmentBinding!!.mapView.getGoogleMap().setMyLocationEnabled(false)
                }
                with(fragment.fragmentBinding!!.content) {
                    workshopList.visibility = View.GONE
                    messageLayout.visibility = View.VISIBLE
                    titleText.text = fragment.getCleanString(R.string.workshop_location_off_title)
                    messageText.text = fragment.getCleanString(R.string.workshop_location_off_message)
                    actionButton.text = fragment.getCleanString(R.string.mfe_cancel)
                    // Code 2 makes ActionClickListener open the system location settings.
                    actionButton.setOnClickListener(ActionClickListener(fragment, 2))
                }
            }

            WorkshopState.WorkshopStateError -> {
                if (fragment.isGoogleMapInitialized()) {
                    fragment.fragmentBinding!!.mapView.getGoogleMap().setMyLocationEnabled(false)
                }
                with(fragment.fragmentBinding!!.content) {
                    workshopList.visibility = View.GONE
                    messageLayout.visibility = View.VISIBLE
                    titleText.text = fragment.getCleanString(R.string.workshop_permission_title)
                    messageText.text = fragment.getCleanString(R.string.workshop_permission_message)
                    actionButton.text = fragment.getCleanString(R.string.mfe_permission_active)
                    // Code 1 makes ActionClickListener launch the fine-location permission
                    // request.
                    actionButton.setOnClickListener(ActionClickListener(fragment, 1))
                }
            }

            WorkshopState.WorkshopStateRetry -> {
                fragment.moveToCurrentLocation()
            }

            WorkshopState.WorkshopStateDisconnected -> {
                // Removing the adapter empties the list before provinces are loaded again.
                binding.workshopList.adapter = null
                if (fragment.isGoogleMapInitialized()) {
                    fragment.fragmentBinding!!.mapView.clearMap()
                }
                fragment.viewModel.loadProvinces()
            }

            else -> {}
        }
    }
}
