package app.geofence

/** The geofence map's events that the user's actions raise (clear, edit). */
abstract class GeofenceIntents : GeoEvent(0)
