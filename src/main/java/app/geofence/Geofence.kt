/*
 * Holds a named geofence's position, radius, shape, active flag and an optional JSON point list,
 * which it can return without its final point.
 */
package app.geofence

import org.json.JSONArray

data class Geofence(
    val rowKey: String,
    val name: String,
    val timeStamp: String,
    var isActive: Boolean,
    val geofenceType: GeofenceShape,
    val lat: Double,
    val lng: Double,
    val radius: Int,
    val jsonPoints: String?
) {
    /**
     * Throws if jsonPoints is null. Otherwise copies every element except the last: four points
     * give three, and an empty array gives an empty result.
     */
    fun getPointsWithoutLast(): JSONArray {
        val coordinates = JSONArray(jsonPoints!!)
        val pointsWithoutLast = JSONArray()

        for (i in 0 until (coordinates.length() - 1)) {
            pointsWithoutLast.put(coordinates[i])
        }
        return pointsWithoutLast
    }

    override fun toString(): String =
        "IGeofence(rowKey=$rowKey, name=$name, timeStamp=$timeStamp, isActive=$isActive, geofenceType=$geofenceType, lat=$lat, lng=$lng, radius=$radius, jsonPoints=$jsonPoints)"
}
