package app.maps2.model

/** The polygon of a geofence drawn on the map. */
typealias GeofenceCircle = com.google.android.gms.maps.model.Polygon
