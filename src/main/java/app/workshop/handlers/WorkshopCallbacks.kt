/*
 * Acts as both an activity-result callback and a marker-click listener, and target has a different
 * type in each role. As a result callback, kind 0 checks fine-location permission again and then
 * loads workshops or posts the error state. Any other kind passes the permission map to
 * WorkshopFragment.handlePermissionResult. As a marker listener, target must be the list of marker
 * infos.
 */
package app.workshop.handlers

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import app.helpers.PermissionLists
import app.helpers.PermissionUtils
import states.WorkshopState
import app.workshop4.WorkshopMarkerInfo
import com.evbeno.workshop.ui.fragment.WorkshopFragment
import com.google.android.gms.maps.model.LatLng

class WorkshopCallbacks(
    private val target: Any,
    private val kind: Int
) : ActivityResultCallback<Any>, GoogleMap.OnMarkerClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any) {
        when (kind) {
            0 -> {
                // The result value is ignored here, and permission is read back from the context
                // instead.
                val fragment = target as WorkshopFragment
                val hasPermissions = PermissionUtils.hasPermissions(
                    fragment.viewRoot.context,
                    *PermissionLists.Location.fineLocationPermissions
                )
                if (hasPermissions) {
                    fragment.viewModel.loadWorkshops()
                } else {
                    fragment.viewModel.handleViewState(WorkshopState.WorkshopStateError)
                }
            }
            else -> {
                WorkshopFragment.handlePermissionResult(
                    target as WorkshopFragment,
                    result as Map<String, Boolean>
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMarkerClick(marker: Marker): Boolean {
        val infos = target as ArrayList<WorkshopMarkerInfo>
        val clickedPosition: LatLng = marker.position
        // Matching uses exact LatLng equality, so only the first info at the clicked position has
        // its callback run.
        for (markerInfo in infos) {
            if (markerInfo.position == clickedPosition) {
                markerInfo.markerCallback.invoke(markerInfo)
                break
            }
        }
        // The click is always consumed, even when no marker info matches.
        return true
    }
}
