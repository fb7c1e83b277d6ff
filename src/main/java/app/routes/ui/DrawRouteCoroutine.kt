/*
 * Draws one route on the fragment's map as a single geodesic polyline, then moves the camera so
 * all of its points fit on screen.
 */
package app.routes.ui

import androidx.core.util.Pair
import app.maps.MapUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.evbeno.routes.ui.fragment.RouteDetailFragment

class DrawRouteCoroutine(
    private val points: List<Pair<LatLng, Int>>,
    private val polylinePoints: ArrayList<LatLng>,
    private val fragment: RouteDetailFragment
) {
    fun draw() {
        // The whole line takes the colour stored with the first point, so the list must not be
        // empty (first() throws otherwise), and the colours of later points are not used.
        val polylineColor = points.first().second
        val polyLineOptions = PolylineOptions()
        polyLineOptions.width(9.0f)
        polyLineOptions.geodesic(true)
        polyLineOptions.color(polylineColor)
        for (it in points) {
            polyLineOptions.add(it.first)
            // polylinePoints is the caller's list, so it gathers the same coordinates for the
            // camera fit; it is only appended to, never cleared.
            polylinePoints.add(it.first)
        }
        // googleMapInstance must already be set, otherwise the !! throws.
        fragment.googleMapInstance!!.addPolyline(polyLineOptions)
        MapUtils.fitCameraToPoints(
            fragment.googleMapInstance!!,
            polylinePoints,
            fragment.viewRoot.context
        )
    }
}
