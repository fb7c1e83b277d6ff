package app.volley

import app.network4.JsonVolleyRequest
import com.android.volley.Response
import requests.RequestResponse

/**
 * A read of the trips' service with the user's bearer token; kind tells which read it is (the
 * days, the first date, the routes or a route's snapshots), all of them GETs.
 */
class SnapshotRequest(
    kind: Int,
    errorListener: Response.ErrorListener,
    responseListener: Response.Listener<*>,
    url: String,
    private val holder: RequestResponse
) : JsonVolleyRequest(Method.GET, url, responseListener, errorListener) {
    override fun getHeaders(): MutableMap<String, String> = hashMapOf("Authorization" to "Bearer ${holder.accessToken}")
}
