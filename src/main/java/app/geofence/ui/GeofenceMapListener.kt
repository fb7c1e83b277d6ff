/*
 * Handles map and marker taps while a geofence is being drawn, and neither does anything in READ
 * mode. A map tap either draws a circle or places a marker. Tapping the most recent marker again
 * closes the outline into a polygon and enables the primary and secondary buttons, but only when
 * at least two markers exist and no polygon is drawn yet.
 */
package app.geofence.ui

import app.geofence.GeoMode
import app.geofence.GeofenceShape
import app.geofence2.GeofenceZoneHelper
import app.helpers.TextUtils2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.evbeno.geofencing.ui.fragment.GeofenceFragment
import com.google.android.gms.maps.model.Marker

class GeofenceMapListener(
    private val fragment: GeofenceFragment,
    private val googleMap: GoogleMap
) : GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    override fun onMapClick(lat: LatLng) {
        if (fragment.mGeoMode!= GeoMode.READ) {
            val cleanString = fragment.getCleanString(fragment.geoShape.labelRes)
            fragment.showMessage(TextUtils2.stripHtml(cleanString))
            // A tap becomes the circle's center only when the radius switch is on and the shape is
            // a circle. Seek bar progress is in kilometres, so a value of 3 gives a radius of
            // 3000.0 metres.
            if (fragment.binding!!.radiusSwitch.isChecked) {
                if (fragment.geoShape == GeofenceShape.CIRCLE) {
                    val radius = fragment.binding!!.radiusSeekBar.progress * 1.0E3
                    fragment.drawCircle(googleMap, lat, radius)
                    return
                }
                fragment.addMarker(googleMap, lat)
                return
            }
            // With the switch off, every tap places a marker, whatever the shape.
            fragment.addMarker(googleMap, lat)
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        if (fragment.mGeoMode!= GeoMode.READ) {
            // Fewer than two markers cannot close a shape, and a non-null geofencePolygon means
            // the shape is already closed, so repeated taps add nothing.
            if (fragment.geoMarkerList.size >= 2) {
                val last = fragment.geoMarkerList.last()
                if (last == marker) {
                    if (fragment.geofencePolygon == null) {
                        fragment.geoMarkerList.add(marker)

                        // Close the shape: connect the last two markers with a line
                        val secondLast = fragment.geoMarkerList.get(
                            fragment.geoMarkerList.size - 2
                        )
                        val last2 = fragment.geoMarkerList.get(
                            fragment.geoMarkerList.size - 1
                        )
                        val polylineOptions = GeofenceZoneHelper.createPolylineOptions(
                            secondLast,
                            last2
                        )
                        fragment.routePolylines.add(googleMap.addPolyline(polylineOptions))
                        fragment.geofencePolygon = GeofenceZoneHelper.addPolygon(
                            googleMap,
                            fragment.geoMarkerList
                        )
                        fragment.binding!!.primaryButton.isEnabled = true
                        fragment.binding!!.secondaryButton.isEnabled = true
                    }
                }
            }
        }
        // Returning false lets the map also run its default marker-click behaviour.
        return false
    }
}
