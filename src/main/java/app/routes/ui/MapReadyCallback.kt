/*
 * When the map is ready, stores it on the fragment so that drawing code can reach it, then
 * attaches the tap and marker-click handlers.
 */
package app.routes.ui

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.evbeno.routes.ui.fragment.RouteDetailFragment

class MapReadyCallback(
    private val fragment: RouteDetailFragment
) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        // This must run before the drawing paths, because they read googleMapInstance with !! or
        // skip work while it is null.
        fragment.googleMapInstance = map
        map.setOnMapClickListener(RouteMapClickListener(fragment, map))
        map.setOnMarkerClickListener(RemoteCallAdapter())
    }
}
