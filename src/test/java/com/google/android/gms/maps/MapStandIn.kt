package com.google.android.gms.maps

import com.google.android.gms.maps.model.Marker

/** What the map stand-in holds (package-private in stubs/android), read by the tests and the start. */
object MapStandIn {
    fun markers(map: GoogleMap): List<Marker> = map.markers()
    fun style(map: GoogleMap): String? = map.mapStyle()?.json
    fun maxZoomPreference(map: GoogleMap): Float = map.maxZoomPreference()
    /** Where the marker shows on its MapView, in pixels. */
    fun screenPoint(map: GoogleMap, marker: Marker): FloatArray = map.toScreen(marker.position)
}
