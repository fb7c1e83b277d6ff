package app.map

import android.content.Intent
import android.provider.Settings
import com.evbeno.map.view.HelloMap
import com.evbeno.user.core.App
import app.maps.MapUtils
import com.google.android.gms.maps.GoogleMap

class MyLocationListener(private val map: HelloMap): GoogleMap.OnMyLocationButtonClickListener,
    GoogleMap.OnMapLoadedCallback {

    override fun onMyLocationButtonClick(): Boolean {
        with(map){
            // 34 is the request code for the GPS settings screen
            if(!isGpsEnabled())
                // The camera move below still runs while the settings screen opens.
                parentActivity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    34)

            // Skipped if no last known location exists; otherwise the camera fits that single
            // point.
            if (!ignoreUserPosition) {
                App.holder.instance.getLastKnownLocation()?.let { lastLocation ->
                    MapUtils.fitCameraToPoints(
                        googleMap,
                        listOf(MapUtils.toLatLng(lastLocation)),
                        parentActivity
                    )
                }
            }
        }
        // false: the map's own handling of the button runs as well.
        return false
    }

    override fun onMapLoaded() {
        map.setUpLoadedCallback()
    }
}
