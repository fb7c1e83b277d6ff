package app.maps2.model

/** A circle drawn on the map. */
typealias Circle = com.google.android.gms.maps.model.Circle
