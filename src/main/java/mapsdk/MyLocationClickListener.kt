package mapsdk

/** Handles a click on the map's my-location button; false lets the map centre on the user. */
typealias MyLocationClickListener = com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener
