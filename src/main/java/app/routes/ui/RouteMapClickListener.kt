/*
 * Places route markers where the map is tapped, depending on the chosen route type. In point mode
 * a tap moves the start marker. In section mode, the first-point option decides whether the start
 * or end marker moves.
 */
package app.routes.ui

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.evbeno.routes.ui.fragment.RouteDetailFragment

class RouteMapClickListener(
    private val fragment: RouteDetailFragment,
    private val map: GoogleMap
) : GoogleMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng) {
        val binding = fragment.binding
        val routeTypeView = binding!!.routeType
        // If neither option is checked, a tap changes nothing.
        if (routeTypeView.dDayOption.isChecked) {
            fragment.updateStartMarker(map, latLng)
        }
        if (routeTypeView.dPolylineOption.isChecked) {
            if (binding.polylineLayout.firstPointOption.isChecked) {
                fragment.updateStartMarker(map, latLng)
            } else {
                fragment.updateEndMarker(map, latLng)
            }
        }
    }
}
