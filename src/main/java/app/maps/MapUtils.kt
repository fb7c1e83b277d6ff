/*
 * Places markers, fits or zooms the Google Map camera, and turns a location into a short address
 * string. Marker icons are rasterized from drawable resources into bitmaps. The bounds fits use
 * computeMarkerSize as edge padding, and fitCameraToPoints falls back to CameraBoundsTask when the
 * map cannot move yet. resolveAddress runs reverseGeocode off the main thread.
 */
package app.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Geocoder
import android.location.Location
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.evbeno.user.R
import com.evbeno.user.core.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.math.log2

object MapUtils {
    fun computeMarkerSize(context: Context): Int {
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
        // Padding is 10% of the shorter screen side, truncated: a 1080x2340 display gives 108 px.
        return ((if (width > height) height else width) * 0.1).toInt()
    }

    fun addMarker(
        googleMap: GoogleMap,
        position: LatLng,
        icon: Int,
        title: String? = null
    ): Marker {
        val marker = buildIconMarkerOptions(position, icon)
        marker.title(title)
        return googleMap.addMarker(marker)!!
    }

    /**
     * The distinct JVM name avoids a clash with the toLatLng(Location) wrapper below, since both
     * compile to the same static method signature.
     */
    @JvmName("toLatLngOf")
    fun Location.toLatLng(): LatLng {
        return LatLng(this.latitude, this.longitude)
    }

    fun toLatLng(location: Location): LatLng = location.toLatLng()

    fun buildIconMarkerOptions(position: LatLng, @DrawableRes icon: Int): MarkerOptions {
        val markerOptions = MarkerOptions()
        markerOptions.position(position)
        // The anchor is horizontally centred and 75% down the image, so that point of the icon
        // sits on the position.
        markerOptions.anchor(0.5f, 0.75f)
        val drawable = AppCompatResources.getDrawable(
            App.holder.instance(),
            icon
        )!!
        // The bitmap takes the drawable's intrinsic size, and the drawable is stretched to fill it
        // before being wrapped as the icon.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        return markerOptions
    }

    fun buildMarkerOptions(
        title: String,
        position: LatLng,
        icon: BitmapDescriptor
    ): MarkerOptions {
        val markerOptions = MarkerOptions()
        markerOptions.title(title)
        markerOptions.position(position)
        markerOptions.anchor(0.5f, 0.75f)
        markerOptions.icon(icon)
        return markerOptions
    }

    fun fitCameraToPoints(googleMap: GoogleMap, list: List<LatLng>, context: Context) {
        val builder = LatLngBounds.Builder()
        googleMap.setMaxZoomPreference(18f)
        list.forEach {
            builder.include(it)
        }
        // build() throws on a builder with no points, so an empty list leaves the camera
        // unchanged, though the zoom cap above is still applied.
        if (list.isEmpty()) return
        val latLngBounds = builder.build()
        try {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, computeMarkerSize(context)))
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            googleMap.setOnMapLoadedCallback(CameraBoundsTask(latLngBounds, context, googleMap))
        }
    }

    fun moveCameraWithZoom(map: GoogleMap, circle: Circle) {
        val zoomTo = 16
        val center = circle.center
        // Zoom level derived from the circle's radius
        val radius = circle.radius + circle.radius / 2
        val scale = radius / 500

        map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                center,
                (zoomTo - log2(scale.toDouble())).toInt().toFloat()
            )
        )
    }

    fun addIconMarker(googleMap: GoogleMap, latLng: LatLng) {
        googleMap.addMarker(buildIconMarkerOptions(latLng, R.drawable.marker_pickup))
    }

    fun fitCameraToCoordinates(map: GoogleMap, geofence: Polygon, context: Context) {
        val builder = LatLngBounds.Builder()
        geofence.points.forEach {
            builder.include(it)
        }

        val bounds = builder.build()
        map.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds,
                computeMarkerSize(context)
            )
        )
    }


    /**
     * Same JVM-name reason as toLatLngOf: the wrapper below shares this compiled signature.
     */
    @JvmName("resolveAddressOf")
    suspend fun Context.resolveAddress(location: Location): String {
        val geocoder = Geocoder(this, Locale(App.holder.instance().getLanguage()))
        if (!Geocoder.isPresent()) return ""
        // Uses the IO dispatcher because the pre-Android 13 path in reverseGeocode blocks its
        // thread.
        val address = withContext(Dispatchers.IO) {
            reverseGeocode(geocoder, location)
        }
        Log.e("getAddress", "$address")
        // Prefers the street name, then the first address line, and falls back to an empty string
        // when both are null or no address was found.
        return address?.thoroughfare ?: address?.getAddressLine(0) ?: ""
    }

    suspend fun resolveAddress(context: Context, location: Location): String = context.resolveAddress(location)

}
