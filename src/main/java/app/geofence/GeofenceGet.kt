/*
 * Request wrapping one Geofence, printed as GET with its contents.
 */
package app.geofence

data class GeofenceGet(val geofence: Geofence) : GeofenceRequests() {
    override fun toString(): String = "GET(geofence=$geofence)"
}
