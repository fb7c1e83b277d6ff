package network.callbacks2

import app.network4.JsonVolleyRequest
import com.android.volley.Response
import requests.RequestResponse

/** A call to the geofencing API with the user's bearer token; its answer comes as an ApiResponse. */
class GeofenceRequest : JsonVolleyRequest {
    private val token: String

    /** A read or a post without body (the list, one geofence, the active one, an activation). */
    constructor(method: Int, errorListener: Response.ErrorListener, successListener: Response.Listener<*>, url: String, holder: RequestResponse) :
        super(method, url, successListener, errorListener) {
        token = holder.accessToken
    }

    /** The deletion of the geofence the url names (url first). */
    constructor(url: String, holder: RequestResponse, successListener: Response.Listener<*>, errorListener: Response.ErrorListener) :
        super(Method.DELETE, url, successListener, errorListener) {
        token = holder.accessToken
    }

    override fun getHeaders(): MutableMap<String, String> = hashMapOf("Authorization" to "Bearer $token")
}
