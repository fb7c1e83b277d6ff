/*
 * Converts drawn geofences into the "zone" JSON objects, and draws geofence outlines on a
 * GoogleMap from markers. Polygon points are written as [longitude, latitude] pairs, and
 * markersFromGeofence reads stored points back in that same order. While an outline is being
 * drawn, hasIntersection uses segmentsCross to tell whether the next side would cross an earlier
 * one. The object holds no state besides the POLYLINE_WIDTH constant. Colours are resolved against
 * App.holder.instance().
 */
package app.geofence2

import android.util.Log
import androidx.core.content.ContextCompat
import app.geofence.Geofence
import app.maps.MapUtils
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.JsonArray
import com.evbeno.user.R
import com.evbeno.user.core.App
import org.json.JSONArray
import org.json.JSONObject

object GeofenceZoneHelper {
    /**
     * Width in screen pixels of each side drawn from createPolylineOptions.
     */
    const val POLYLINE_WIDTH = 4F

    fun buildCircleZoneJson(geoCircle: Circle, geofenceName: String): JSONObject {
        val obj = JSONObject()
        obj.put("type", "circle")
        obj.put("name", geofenceName)
        val radiusMeters = geoCircle.radius
        // Radius is sent in kilometres
        val radius = radiusMeters / 1000
        // The integer division truncates: 2500 m becomes 2.5 and is sent as 2, and any radius
        // under 1000 m is sent as 0.
        obj.put("radius", radius.toInt())
        val point = JSONObject()
        point.put("lat", geoCircle.center.latitude)
        point.put("lng", geoCircle.center.longitude)
        obj.put("position", point)
        Log.e("buildCircleZoneJson", obj.toString())
        // The circle's fields are wrapped under a single "zone" key, the same shape
        // buildPolygonZoneJson returns.
        return JSONObject().put("zone", obj)
    }

    fun buildPolygonZoneJson(polygon: Polygon, name: String): JSONObject {
        val obj = JSONObject()
        obj.put("type", "polygon")
        obj.put("name", name)

        val points: MutableList<JsonArray> = ArrayList()
        for (point in polygon.points)
            points.add(JsonArray().apply {
                // Longitude comes first in each pair; markersFromGeofence relies on this order
                // when it reads index 1 as latitude.
                add(point.longitude)
                add(point.latitude)
            })

        // Close the ring by repeating the first point
        points.add(JsonArray().apply {
            // For a three-point polygon the output has four pairs, the last equal to the first; an
            // empty point list makes first() throw NoSuchElementException.
            add(polygon.points.first().longitude)
            add(polygon.points.first().latitude)
        })

        // The list's toString joins each Gson array's JSON text, for example "[[1.0,2.0],
        // [3.0,4.0]]", which org.json then parses into a nested JSONArray.
        obj.put("jsonPoints", JSONArray(points.toString()))

        val zoneJson = JSONObject()
        zoneJson.put("zone", obj)
        return zoneJson
    }

    fun addPolygon(
        map: GoogleMap,
        markerList: ArrayList<Marker>
    ): Polygon {
        val polygonOptions = PolygonOptions()
        for (marker in markerList) {
            val latLng = marker.position
            // Throws NullPointerException with this message if a marker has no position.
            Preconditions.checkNotNull(latLng, "point must not be null.")
            polygonOptions.add(latLng)
        }

        val context = App.holder.instance()
        polygonOptions.fillColor(ContextCompat.getColor(context, R.color.color_black_semitransparent_thru))
        polygonOptions.strokeColor(ContextCompat.getColor(context, R.color.color_black_semitransparent_thru))
        // A zero stroke width leaves only the semitransparent fill visible; the markers themselves
        // stay on the map.
        polygonOptions.strokeWidth(0f)

        return map.addPolygon(polygonOptions)
    }

    fun markersFromGeofence(
        geofence: Geofence,
        googleMap: GoogleMap
    ): ArrayList<Marker> {
        val pointsJsonArray = geofence.getPointsWithoutLast()
        val markers = ArrayList<Marker>()
        for (i in 0 until pointsJsonArray.length()) {
            // Each entry must itself be an array, or getJSONArray throws JSONException.
            val polygonPointJsonArray = pointsJsonArray.getJSONArray(i)
            // Index 1 is latitude and index 0 is longitude, matching the [longitude, latitude]
            // pairs that buildPolygonZoneJson writes.
            val latLng = LatLng(
                polygonPointJsonArray.getDouble(1),
                polygonPointJsonArray.getDouble(0)
            )

            val markerOptions = MapUtils.buildIconMarkerOptions(
                latLng, geofence.geofenceType.markerImage
            )

            val marker = googleMap.addMarker(markerOptions)
            // addMarker returns a nullable Marker, and the !! throws NullPointerException if it
            // comes back null.
            markers.add(marker!!)
        }

        return markers
    }

    fun createPolylineOptions(startMarker: Marker, endMarker: Marker): PolylineOptions {
        return PolylineOptions().width(POLYLINE_WIDTH)
            .add(startMarker.position)
            .add(endMarker.position)
            .color(ContextCompat.getColor(App.holder.instance(), R.color.geofenceBlue))
    }

    /** The circle of a geofence: its centre and its radius in metres. */
    fun getCircleOptions(center: LatLng, radius: Double): CircleOptions = CircleOptions().center(center).radius(radius)

    /**
     * Whether the side from the last marker to the new point would cross one of the outline's
     * earlier sides (sides that share an end do not count).
     */
    fun hasIntersection(map: GoogleMap, point: LatLng, markers: List<Marker>): Boolean {
        // With two markers the only earlier side ends at the last marker, so there is nothing to
        // test.
        if (markers.size < 3) return false
        val start = markers.last().position
        // With four markers, start is m3 and the loop tests sides m0–m1 and m1–m2; m2–m3 is
        // skipped because it ends at start.
        for (i in 0 until markers.size - 2) {
            if (segmentsCross(start, point, markers[i].position, markers[i + 1].position)) return true
        }
        return false
    }

    private fun segmentsCross(a: LatLng, b: LatLng, c: LatLng, d: LatLng): Boolean {
        // Cross product that treats longitude as x and latitude as y; its sign tells which side of
        // the line p→q the point r lies on, and zero means r is on the line.
        fun side(p: LatLng, q: LatLng, r: LatLng): Double =
            (q.longitude - p.longitude) * (r.latitude - p.latitude) - (q.latitude - p.latitude) * (r.longitude - p.longitude)
        val d1 = side(c, d, a)
        val d2 = side(c, d, b)
        val d3 = side(a, b, c)
        val d4 = side(a, b, d)
        // Each pair of ends must lie strictly on opposite sides of the other segment, so touching
        // or collinear segments count as not crossing. Example: a=(0,0), b=(2,2), c=(0,2), d=(2,0)
        // gives d1=−4, d2=4, d3=4, d4=−4, which is a crossing.
        return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))
    }
}
