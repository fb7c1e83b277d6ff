package network.callbacks

import com.android.volley.Request
import app.auth.request.ContinuationResponseListener
import app.network4.JsonVolleyRequest
import org.json.JSONObject
import requests.RequestResponse

/** PATCH of one preference: the JSON body, authorized by the request's token. */
class PatchPreferenceRequest(
    url: String,
    private val body: JSONObject,
    private val requestResponse: RequestResponse,
    listener: ContinuationResponseListener,
    errorListener: ContinuationResponseListener
) : JsonVolleyRequest(Request.Method.PATCH, url, listener, errorListener) {
    override fun getHeaders(): MutableMap<String, String> =
        hashMapOf("Accept-Version" to "1.0.0", "Authorization" to "Bearer ${requestResponse.accessToken}")

    override fun getBodyContentType(): String = "application/json"

    override fun getBody(): ByteArray = body.toString().toByteArray(Charsets.UTF_8)
}
