package app.metrics2

import app.network4.JsonVolleyRequest
import com.android.volley.Response
import requests.RequestResponse

/** GET of a vehicle's metrics for a period, with the user's token. */
class MetricsRequest(
    url: String,
    private val token: RequestResponse,
    listener: Response.Listener<*>,
    errorListener: Response.ErrorListener
) : JsonVolleyRequest(0, url, listener, errorListener) {
    override fun getHeaders(): MutableMap<String, String> =
        hashMapOf("Accept-Version" to "1.0.0", "Authorization" to "Bearer ${token.accessToken}")
}
