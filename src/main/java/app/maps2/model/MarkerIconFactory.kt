package app.maps2.model

/** Makes the icons of the map's markers. */
typealias MarkerIconFactory = com.google.android.gms.maps.model.BitmapDescriptorFactory
