package app.maps2

/** The app's name for the factory of camera moves. */
typealias CameraUpdates = com.google.android.gms.maps.CameraUpdateFactory
