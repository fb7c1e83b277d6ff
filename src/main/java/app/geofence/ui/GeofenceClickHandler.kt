/*
 * Handles a click on a geofence list item by packing the geofence's rowKey and isActive flag into
 * a Bundle and navigating from the management screen to the geofence screen through the navigation
 * action.
 */
package app.geofence.ui

import com.evbeno.geofencing.R

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.geofence.Geofence
import com.evbeno.geofencing.ui.fragment.GeofenceManagementFragment
import java.util.HashMap

class GeofenceClickHandler(private val fragment: GeofenceManagementFragment) : (Geofence) -> Unit {

    override fun invoke(itemClicked: Geofence) {
        val controller = fragment.findNavController()
        // Arguments are staged in a map first and then copied into the Bundle with typed puts;
        // isGeofenceActive falls back to false when its key is absent.
        val arguments = HashMap<String, Any?>()
        arguments["geofenceId"] = itemClicked.rowKey
        arguments["isGeofenceActive"] = itemClicked.isActive
        val bundle = Bundle()
        if (arguments.containsKey("geofenceId")) {
            bundle.putString("geofenceId", arguments["geofenceId"] as String?)
        }
        if (arguments.containsKey("isGeofenceActive")) {
            bundle.putBoolean("isGeofenceActive", arguments["isGeofenceActive"] as Boolean)
        } else {
            bundle.putBoolean("isGeofenceActive", false)
        }
        controller.navigate(R.id.action_geofenceManagementFragment_to_geofenceFragment, bundle, null)
    }
}
