package app.maps2

/** Gets the map once it is ready. */
typealias MapReadyCallback = com.google.android.gms.maps.OnMapReadyCallback
