package app.map

import android.content.Intent
import android.provider.Settings
import com.evbeno.map.view.HelloMap
import com.evbeno.user.core.App
import app.maps.MapUtils
import app.maps2.c_2
import app.maps2.e_2

class MyLocationListener(private val map: HelloMap): c_2, e_2 {

    override fun a() {
        with(map){
            // 34 is the request code for the GPS settings screen
            if(!isGpsEnabled())
                // The camera move below still runs while the settings screen opens.
                parentActivity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    34)

            // Throws if no last known location exists; otherwise the camera fits that single
            // point.
            if (!ignoreUserPosition) {
                MapUtils.fitCameraToPoints(
                    googleMap,
                    listOf(MapUtils.toLatLng(App.holder.instance.getLastKnownLocation()!!)),
                    parentActivity
                )
            }
        }
    }

    override fun b() {
        map.setUpLoadedCallback()
    }
}
