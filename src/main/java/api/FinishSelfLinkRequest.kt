package api

import app.network4.JsonVolleyRequest
import com.android.volley.Request
import com.android.volley.Response
import org.json.JSONObject
import requests.RequestResponse
import v1.ApiResponse

/**
 * POST of the self-link's end for the signed-in user, with its JSON body; the answer (a bare JSON
 * object for a request with a body) reaches listener as an ApiResponse, like the other calls'.
 */
class FinishSelfLinkRequest(
    body: JSONObject,
    private val token: RequestResponse,
    url: String,
    listener: Response.Listener<ApiResponse?>,
    errorListener: Response.ErrorListener
) : JsonVolleyRequest(Request.Method.POST, url, body, Response.Listener<JSONObject> { listener.onResponse(ApiResponse(it, null)) }, errorListener) {
    override fun getHeaders(): MutableMap<String, String> =
        hashMapOf("Accept-Version" to "1.0.0", "Authorization" to "Bearer ${token.accessToken}")
}
