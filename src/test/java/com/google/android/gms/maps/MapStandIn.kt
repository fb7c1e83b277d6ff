package com.google.android.gms.maps

import com.google.android.gms.maps.model.Marker

/** What the map stand-in holds (package-private in stubs/android), read by the tests. */
object MapStandIn {
    fun markers(map: GoogleMap): List<Marker> = map.markers()
    fun style(map: GoogleMap): String? = map.mapStyle()?.json
    fun maxZoomPreference(map: GoogleMap): Float = map.maxZoomPreference()
}
