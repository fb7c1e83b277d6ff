package app.geofence

/** What the geofence map is doing: showing a stored geofence, drawing a new one, or editing one. */
enum class GeoMode { READ, CREATE, EDIT }
