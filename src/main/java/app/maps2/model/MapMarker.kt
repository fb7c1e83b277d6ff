package app.maps2.model

/** A marker on the map. */
typealias MapMarker = com.google.android.gms.maps.model.Marker
