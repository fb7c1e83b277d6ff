/*
 * Intent holding a no-argument callback that returns no result.
 */
package app.geofence

data class CleanMap(val function: () -> Unit,) : GeofenceIntents()
