package app.mapicons

/** The icon of a map marker. */
typealias BitmapDescriptorHolder = com.google.android.gms.maps.model.BitmapDescriptor
