/*
 * State carrying a geofence list, passing 0 to SimpleState.
 */
package app.geofence

import java.util.ArrayList

data class GeofenceSuccess(val geofenceList: ArrayList<Geofence>) : SimpleState(0) {
    override fun toString(): String = "Success(geofenceList=$geofenceList)"
}
