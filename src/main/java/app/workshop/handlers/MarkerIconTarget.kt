/*
 * Receives a bitmap that Glide loads at the given width and height, and adds it to the fragment's
 * map as a marker with the marker info's name and position. It reads fragment.googleMapInstance,
 * which MapReadyCallback sets.
 */
package app.workshop.handlers

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import app.maps.MapUtils
import app.workshop4.WorkshopMarkerInfo
import com.evbeno.workshop.ui.fragment.WorkshopFragment

class MarkerIconTarget(
    private val fragment: WorkshopFragment,
    private val marker: WorkshopMarkerInfo,
    width: Int,
    height: Int
) : CustomTarget<Bitmap>(width, height) {

    /**
     * There is nothing to release, because this target keeps no reference to the bitmap it
     * received.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        setMarkerBitmap(resource as Bitmap)
    }

    fun setMarkerBitmap(icon: Bitmap) {
        val map = fragment.googleMapInstance
        val pos = marker.position
        val markerIcon = BitmapDescriptorFactory.fromBitmap(icon)
        val options = MapUtils.buildMarkerOptions(marker.name, pos, markerIcon)
        map.addMarker(options)
    }
}
