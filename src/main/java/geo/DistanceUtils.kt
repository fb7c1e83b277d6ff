/*
 * Computes the great-circle distance in kilometres between two LatLng points with the haversine
 * formula, on a sphere of radius 6371 km.
 */
package geo

import com.google.android.gms.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceUtils {

    @JvmStatic
    fun haversineDistance(startP: LatLng, endP: LatLng): Double {
        val r = 6371 // Radius of the earth in km
        val dLat = Math.toRadians(endP.latitude - startP.latitude)
        val dLng = Math.toRadians(endP.longitude - startP.longitude)
        // For example, two equator points one degree of longitude apart give about 111.2 km.
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(startP.latitude)) * cos(Math.toRadians(endP.latitude)) *
                sin(dLng / 2) * sin(dLng / 2)
        val c = 2 * asin(sqrt(a))
        val d = r * c
        return d  // Distance in km
    }

}
