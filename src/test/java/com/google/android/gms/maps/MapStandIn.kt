package com.google.android.gms.maps

import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline

/** What the map stand-in holds (package-private in stubs/android), read by the tests. */
object MapStandIn {
    fun map(view: MapView): GoogleMap? = view.map()
    fun markers(map: GoogleMap): List<Marker> = map.markers()
    fun circles(map: GoogleMap): List<Circle> = map.circles()
    fun polygons(map: GoogleMap): List<Polygon> = map.polygons()
    fun polylines(map: GoogleMap): List<Polyline> = map.polylines()
    fun style(map: GoogleMap): String? = map.mapStyle()?.json
    fun maxZoomPreference(map: GoogleMap): Float = map.maxZoomPreference()
    fun tap(map: GoogleMap, x: Float, y: Float) = map.tap(x, y)
    fun screenPoint(map: GoogleMap, point: com.google.android.gms.maps.model.LatLng): FloatArray = map.toScreen(point)
}
