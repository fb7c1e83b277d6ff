/*
 * Centres the map on the device's last known location, polling up to ten times until a location is
 * available.
 */
package app.geofence.ui

import android.location.Location
import app.maps.MapUtils
import com.evbeno.geofencing.ui.fragment.GeofenceFragment
import kotlinx.coroutines.delay

suspend fun lastLocationCameraUpdate(fragment: GeofenceFragment) {
    // Nothing to do until the map instance has been set
    if (fragment.googleMap == null) return
    var location: Location? = null
    var i = 0
    val maxAttempts = 10
    // Every attempt is followed by a 500 ms suspend, including the successful one, so the wait
    // runs from about 0.5 to 5 seconds; after ten misses the map is left unchanged.
    while (location == null && i < maxAttempts) {
        val app = fragment.app
        location = app.getLastKnownLocation()
        i++
        delay(500L)
    }

    val finalLocation = location
    if (finalLocation != null) {
        fragment.binding!!.mapView.getGoogleMap().setMyLocationEnabled(true)
        val googleMap = fragment.binding!!.mapView.getGoogleMap()
        // Uses the location found by polling.
        val latLng = MapUtils.toLatLng(finalLocation)
        // fitCameraToPoints receives a list holding just the one point.
        val elements = arrayListOf(latLng)
        val ctx = fragment.viewRoot.context
        MapUtils.fitCameraToPoints(googleMap, elements, ctx)
    }
}
