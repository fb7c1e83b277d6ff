/*
 * Runs one of three deferred actions chosen by kind against a target that must be the matching
 * type; a target of the wrong type fails with a ClassCastException.
 */
package app.geofence.ui

import com.evbeno.geofencing.R

import android.os.Bundle
import androidx.navigation.NavOptions
import app.geofence.GeofenceShape
import com.evbeno.geofencing.ui.activity.GeofencingActivity
import com.evbeno.geofencing.ui.fragment.GeofenceFragment

class GeofenceActionLambda(
    private val target: Any,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = target as GeofenceFragment
                val value = fragment.geofenceViewModel
                value.deleteGeofence()
            }
            // Kind 1 is the reset callback passed to clearGeofence: a circle only needs its first
            // marker removed, while any other shape has all drawn geofences cleared.
            1 -> {
                val fragment = target as GeofenceFragment
                if (fragment.geoShape == GeofenceShape.CIRCLE) {
                    fragment.removeFirstMarker()
                } else {
                    fragment.clearGeofences()
                }
            }
            else -> {
                // Any other kind returns to the management screen: popBackStack with inclusive
                // false leaves that destination on top when it is already on the back stack, and
                // when it is not, the call returns false and the global action navigates there
                // with no options.
                val navHost = (target as GeofencingActivity).navHost
                val navController = navHost.navController
                val id = R.id.geofenceManagementFragment
                val r = navController.popBackStack(id, false)
                if (!r) {
                    val navController2 = navHost.navController
                    val emptyBundle = Bundle()
                    navController2.navigate(
                        R.id.action_global_geofenceManagementFragment, emptyBundle,
                        null as NavOptions?
                    )
                }
            }
        }
    }
}
