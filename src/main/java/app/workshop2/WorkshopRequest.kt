package app.workshop2

import app.network4.JsonVolleyRequest
import com.android.volley.Response
import org.json.JSONObject
import requests.JsonRequestResponse

/** POST of a query to the appointments service, with the workshop token. */
class WorkshopRequest(
    url: String,
    query: JSONObject,
    successListener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener,
    private val callback: JsonRequestResponse
) : JsonVolleyRequest(1, url, query, successListener, errorListener) {
    override fun getHeaders(): MutableMap<String, String> = hashMapOf("Authorization" to "Bearer ${callback.accessToken}")
}
