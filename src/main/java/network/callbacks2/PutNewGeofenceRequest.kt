package network.callbacks2

import app.network4.JsonVolleyRequest
import com.android.volley.Response
import org.json.JSONObject
import requests.RequestResponse

/**
 * Sends a geofence's zone as the JSON body, with the user's bearer token: from 1 posts a new one,
 * from 0 puts the changes of an existing one. Its answer comes as a bare JSONObject.
 */
class PutNewGeofenceRequest(
    url: String,
    params: JSONObject,
    holder: RequestResponse,
    successListener: Response.Listener<*>,
    errorListener: Response.ErrorListener,
    val from: Int
) : JsonVolleyRequest(if (from == 1) Method.POST else Method.PUT, url, params, successListener, errorListener) {
    private val token = holder.accessToken

    override fun getHeaders(): MutableMap<String, String> = hashMapOf("Authorization" to "Bearer $token")
}
