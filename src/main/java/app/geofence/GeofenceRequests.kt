package app.geofence

/** The geofence map's request results that carry data (a geofence read). */
abstract class GeofenceRequests : HttpMethod(0)
