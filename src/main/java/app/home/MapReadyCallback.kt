package app.home

import app.maps.MapReadyListener
import app.maps2.GoogleMapWrapper
import com.evbeno.home.ui.fragment.MetricsFragment

internal class MapReadyCallback(val fragment: MetricsFragment) : MapReadyListener {
    override fun onMapReady(googleMap: GoogleMapWrapper) {
        // The fragment keeps this map reference for later calls.
        fragment.googleMap = googleMap
    }
}
