/*
 * Intent carrying one geofence name as its only data.
 */
package app.geofence

data class EditClicked(val geofenceName: String) : GeofenceIntents()
