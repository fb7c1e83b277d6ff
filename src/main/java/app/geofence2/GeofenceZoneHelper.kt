package app.geofence2

import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import app.geofence.Geofence
import app.maps.MapUtils
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzal
import com.google.android.gms.internal.maps.zzam
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.gson.JsonArray
import com.evbeno.user.R
import com.evbeno.user.core.App
import l1.b_2
import org.json.JSONArray
import org.json.JSONObject
import app.maps2.f_2
import v5.c_2
import v5.d_2
import v5.e_2

object GeofenceZoneHelper {
    const val POLYLINE_WIDTH = 4F

    fun buildCircleZoneJson(geoCircle: c_2, geofenceName: String): JSONObject {
        val obj = JSONObject()
        obj.put("type", "circle")
        obj.put("name", geofenceName)
        // A remote failure from the map service is rethrown unchecked as RuntimeRemoteException.
        val radiusMeters = try {
            geoCircle.a.zzd()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // Radius is sent in kilometres
        val radius = radiusMeters / 1000
        // Fractions are dropped: 1500 m becomes 1.5 and is sent as 1, and any radius under 1000 m
        // is sent as 0.
        obj.put("radius", radius.toInt())
        val point = JSONObject()
        point.put("lat", geoCircle.a().latitude)
        point.put("lng", geoCircle.a().longitude)
        obj.put("position", point)
        Log.e("buildCircleZoneJson", obj.toString())
        return JSONObject().put("zone", obj)
    }

    fun buildPolygonZoneJson(polygon: e_2, name: String): JSONObject {
        val obj = JSONObject()
        obj.put("type", "polygon")
        obj.put("name", name)

        val points: MutableList<JsonArray> = ArrayList()
        // Each point is written longitude first, the reverse of LatLng's order.
        for (point in polygon.a())
            points.add(JsonArray().apply {
                add(point.longitude)
                add(point.latitude)
            })

        // Close the ring by repeating the first point
        points.add(JsonArray().apply {
            // first() throws NoSuchElementException on a polygon with no points.
            add(polygon.a().first().longitude)
            add(polygon.a().first().latitude)
        })

        // Goes through text so the stored value is an org.json array rather than Gson elements.
        obj.put("jsonPoints", JSONArray(points.toString()))

        val zoneJson = JSONObject()
        zoneJson.put("zone", obj)
        return zoneJson
    }

    fun addPolygon(
        map: f_2,
        markerList: ArrayList<d_2>
    ): e_2 {
        val polygonOptions = PolygonOptions()
        for (marker in markerList) {
            val latLng = marker.a()
            // A null point throws before anything is sent to the map.
            Preconditions.checkNotNull(latLng, "point must not be null.")
            polygonOptions.a.add(latLng)
        }

        val context = App.holder.instance
        polygonOptions.e = b_2.getColor(context, R.color.color_black_semitransparent_thru)
        polygonOptions.d = b_2.getColor(context, R.color.color_black_semitransparent_thru)
        polygonOptions.c = 0f

        // A remote failure is rethrown unchecked as RuntimeRemoteException.
        return try {
            val delegate: zza = map.a
            val parcel: Parcel = delegate.zza()
            zzc.zze(parcel, polygonOptions)
            val reply = delegate.zzJ(10, parcel)
            val polygonDelegate: zzam = zzal.zzb(reply.readStrongBinder())
            reply.recycle()
            e_2(polygonDelegate)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    fun markersFromGeofence(
        geofence: Geofence,
        googleMap: f_2
    ): ArrayList<d_2> {
        // buildPolygonZoneJson repeats the first point to close the ring, so taking points without
        // the last gives one marker per vertex.
        val pointsJsonArray = geofence.getPointsWithoutLast()
        val markers = ArrayList<d_2>()
        for (i in 0 until pointsJsonArray.length()) {
            val polygonPointJsonArray = pointsJsonArray.getJSONArray(i)
            // Stored pairs are longitude first, so index 1 is the latitude.
            val latLng = LatLng(
                polygonPointJsonArray.getDouble(1),
                polygonPointJsonArray.getDouble(0)
            )

            val markerOptions = MapUtils.buildIconMarkerOptions(
                latLng, geofence.geofenceType.markerImage
            )

            val marker = googleMap.a(markerOptions)
            // Throws NullPointerException if the map returns no marker.
            markers.add(marker!!)
        }

        return markers
    }

    fun createPolylineOptions(startMarker: d_2, endMarker: d_2): PolylineOptions {
        return PolylineOptions().also { it.b = POLYLINE_WIDTH }
            .add(startMarker.a())
            .add(endMarker.a())
            .also { it.c = b_2.getColor(App.holder.instance, R.color.geofenceBlue) }
    }
}
