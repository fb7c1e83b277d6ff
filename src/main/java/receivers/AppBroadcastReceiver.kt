package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.config3.ServerConfig
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.evbeno.user.core.App

/**
 * Local broadcasts of the push service: "SET_HIDDEN_MODE" stores the hidden-mode flag that the
 * map screens read; "SEND_LOCATION" sends the phone's last known position for the signed-in
 * user's vehicle (nothing is sent while no position is known).
 */
class AppBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "SET_HIDDEN_MODE" -> App.getInstance().getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE).edit()
                .putBoolean("hiddenMode", intent.getBooleanExtra("isHiddenMode", false)).apply()
            "SEND_LOCATION" -> {
                val app = App.getInstance()
                val auth = app.getAuth() ?: return
                val location = app.getLastKnownLocation() ?: return
                // the scope and the coordinates travel in the address; the form is empty
                val url = String.format(USER_LOCATION_URL_FORMAT, auth.scope, location.latitude.toString(), location.longitude.toString())
                val request = object : StringRequest(Request.Method.POST, url, {}, {}) {
                    override fun getHeaders() = hashMapOf("Accept-Version" to "2.0.0", "Authorization" to "Bearer ${auth.accessToken}")
                }
                app.getRequestQueue().add(request.setTag("PerformSendUserLocation"))
            }
        }
    }

    companion object {
        /** POST: the user's position, by scope (the plate), latitude and longitude. */
        val USER_LOCATION_URL_FORMAT get() = ServerConfig.coreApiBaseUrl + "users/location/%1\$s/%2\$s/%3\$s"
    }
}
