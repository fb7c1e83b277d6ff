package network.callbacks

import com.android.volley.Request
import app.auth.request.ContinuationResponseListener
import app.network4.JsonVolleyRequest
import requests.RequestResponse

/** PUT of the vehicle's hidden mode, whose new state the URL carries, authorized by the request's token. */
class SetHiddenModeRequest(
    url: String,
    private val requestResponse: RequestResponse,
    listener: ContinuationResponseListener,
    errorListener: ContinuationResponseListener
) : JsonVolleyRequest(Request.Method.PUT, url, listener, errorListener) {
    override fun getHeaders(): MutableMap<String, String> =
        hashMapOf("Accept-Version" to "1.0.0", "Authorization" to "Bearer ${requestResponse.accessToken}")
}
