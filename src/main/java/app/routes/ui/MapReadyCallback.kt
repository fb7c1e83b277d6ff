package app.routes.ui

import app.maps2.GoogleMapWrapper
import com.evbeno.routes.ui.fragment.RouteDetailFragment

class MapReadyCallback(
    private val fragment: RouteDetailFragment
) : app.maps2.MapReadyCallback {
    override fun onMapReady(map: GoogleMapWrapper) {
        // The map is stored first so that later clicks and drawing can reach it through the
        // fragment.
        fragment.googleMapInstance = map
        map.setOnMapClickListener(RouteMapClickListener(fragment, map))
        map.setOnMarkerClickListener(RemoteCallAdapter())
    }
}
