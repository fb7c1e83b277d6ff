package app.geofence.ui

import app.maps.MapReadyListener
import com.evbeno.geofencing.ui.fragment.GeofenceFragment
import app.maps2.GoogleMapWrapper
import app.maps2.applyDefaults

class MapReadyCallback(
    private val fragment: GeofenceFragment
) : MapReadyListener {

    override fun onMapReady(googleMap: GoogleMapWrapper) {
        // Set first, because camera updates return early until the map instance is initialized.
        fragment.googleMap = googleMap
        googleMap.getUiSettings().applyDefaults()
        googleMap.setOnMapClickListener(GeofenceMapListener(fragment, googleMap))
        googleMap.setOnMarkerClickListener(GeofenceMapListener(fragment, googleMap))
        fragment.startLocationJob()
    }
}
