/*
 * Prepares a newly ready map for the geofence screen and registers its tap listeners.
 */
package app.geofence.ui

import com.google.android.gms.maps.OnMapReadyCallback
import com.evbeno.geofencing.ui.fragment.GeofenceFragment
import com.google.android.gms.maps.GoogleMap
import app.maps2.applyDefaults

class MapReadyCallback(
    private val fragment: GeofenceFragment
) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        // The map is stored first because other code reads fragment.googleMap, and
        // lastLocationCameraUpdate returns early while it is null.
        fragment.googleMap = googleMap
        googleMap.getUiSettings().applyDefaults()
        googleMap.setOnMapClickListener(GeofenceMapListener(fragment, googleMap))
        googleMap.setOnMarkerClickListener(GeofenceMapListener(fragment, googleMap))
        fragment.startLocationJob()
    }
}
