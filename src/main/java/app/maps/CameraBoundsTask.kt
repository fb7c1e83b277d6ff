/*
 * Runs a deferred camera fit: once the map reports it has loaded, it moves the camera to the
 * stored bounds, padded by MapUtils.computeMarkerSize.
 */
package app.maps

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds

class CameraBoundsTask(
    private val bounds: LatLngBounds,
    private val context: Context,
    private val googleMap: GoogleMap
) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        val newBounds = CameraUpdateFactory.newLatLngBounds(bounds, MapUtils.computeMarkerSize(context))
        googleMap.moveCamera(newBounds)
    }
}
