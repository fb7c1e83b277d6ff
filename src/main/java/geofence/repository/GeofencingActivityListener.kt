package geofence.repository

import android.os.Bundle
import android.util.Log
import app.network4.CoroutineScopeRef
import app.consent.ClickCallback
import com.android.volley.VolleyError
import com.evbeno.geofencing.R
import com.evbeno.geofencing.ui.activity.GeofencingActivity
import v1.ApiResponse

// _this is the repository for the request callbacks and the activity for the click
class GeofencingActivityListener(private val _this: Any): CoroutineScopeRef, ClickCallback {

    /**
     * Throws ClassCastException if this listener was built with the activity.
     */
    override fun onResponse(response: ApiResponse) {
        // Logs the whole response body at error level.
        Log.e(
            (_this as GeofenceRepository).run { this@GeofencingActivityListener.simpleClassName },
            "${response.data}"
        )
    }

    override fun onError(e: VolleyError?) {
        if (e?.networkResponse?.data != null) {
            Log.e(
                (_this as GeofenceRepository).run { this@GeofencingActivityListener.simpleClassName },
                String(e.networkResponse.data)
            )
        }
    }

    // opens the new geofence screen: no geofence id, as the list's new-geofence buttons pass it
    override fun onClick() {
        (_this as GeofencingActivity).navHost.navController
            .navigate(R.id.action_global_newGeofenceFragment, Bundle().apply { putString("geofenceId", null) })
    }
}
