package app.maps2

/** Gets the point of a tap on the map. */
typealias MapClickCallback = com.google.android.gms.maps.GoogleMap.OnMapClickListener
