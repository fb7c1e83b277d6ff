package app.maps2

/** Gets the marker that was tapped; true when it handled the tap. */
typealias MarkerClickListener = com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
