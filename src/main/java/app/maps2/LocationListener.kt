package app.maps2

/** Runs once the map has loaded (e.g. a camera move that needs the map's size). */
typealias LocationListener = com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
