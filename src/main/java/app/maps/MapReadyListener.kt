package app.maps

/** Gets the map of a HelloMap once it is ready. */
typealias MapReadyListener = com.google.android.gms.maps.OnMapReadyCallback
