package app.maps

import android.content.Context
import app.maps2.CameraUpdates
import app.maps2.GoogleMapWrapper
import app.maps2.LocationListener
import com.google.android.gms.maps.model.LatLngBounds

class CameraBoundsTask(
    private val bounds: LatLngBounds,
    private val context: Context,
    private val googleMap: GoogleMapWrapper
) : LocationListener {
    /**
     * Pads the bounds by a tenth of the shorter screen side, the same padding fitCameraToPoints
     * uses.
     */
    override fun onMapLoaded() {
        val newBounds = CameraUpdates.newLatLngBounds(bounds, MapUtils.computeMarkerSize(context))
        googleMap.moveCamera(newBounds)
    }
}
