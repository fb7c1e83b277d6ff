package app.network2

import app.network4.JsonVolleyRequest
import com.android.volley.Request
import com.android.volley.Response
import requests.RequestResponse

/** GET with the signed-in user's token: the insurer's contacts, the scoring info, the check-in, a vehicle's metrics (MetricsRequest). */
class ScoringInfoRequest(
    url: String,
    private val token: RequestResponse,
    listener: Response.Listener<*>,
    errorListener: Response.ErrorListener
) : JsonVolleyRequest(Request.Method.GET, url, listener, errorListener) {
    override fun getHeaders(): MutableMap<String, String> =
        hashMapOf("Accept-Version" to "1.0.0", "Authorization" to "Bearer ${token.accessToken}")
}
