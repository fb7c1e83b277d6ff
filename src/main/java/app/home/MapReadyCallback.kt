package app.home

import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.GoogleMap
import com.evbeno.home.ui.fragment.MetricsFragment

internal class MapReadyCallback(val fragment: MetricsFragment) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        // The fragment keeps this map reference for later calls.
        fragment.googleMap = googleMap
    }
}
