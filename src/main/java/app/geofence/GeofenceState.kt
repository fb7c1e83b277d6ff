package app.geofence

/** The gate the splash shows: update required (far), update offered (close), or go on (inside). */
enum class GeofenceState {
    INSIDE, OUTSIDE_CLOSE, OUTSIDE_FAR
}
