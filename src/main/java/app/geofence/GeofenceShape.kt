package app.geofence

import com.evbeno.geofencing.R

/**
 * The two shapes a geofence can have: its name in the backend's "type", the hint shown while
 * drawing it, and the icon of its markers.
 */
enum class GeofenceShape(val type: String, val labelRes: Int, val markerImage: Int) {
    CIRCLE("circle", R.string.geofence_circle_hint, R.drawable.ic_geofence_marker),
    POLYGON("polygon", R.string.geofence_polygon_hint, R.drawable.ic_geofence_marker);

    val markerIcon: Int get() = markerImage

    companion object {
        val byTypeName: Map<String, GeofenceShape> = values().associateBy { it.type }
    }
}
