package network.volley

import app.network4.JsonVolleyRequest
import com.android.volley.Response
import org.json.JSONObject
import requests.RequestResponse

/**
 * An authorized call of the backend (bearer token of the request) whose answer is an ApiResponse;
 * a JSON body is sent when given. Not cached: the answers change with the calls that change the cards.
 */
class ApiRequest(
    method: Int,
    url: String,
    private val body: JSONObject?,
    private val request: RequestResponse,
    listener: Response.Listener<*>,
    errorListener: Response.ErrorListener,
) : JsonVolleyRequest(method, url, listener, errorListener) {

    init {
        setShouldCache(false)
    }

    override fun getHeaders(): MutableMap<String, String> = hashMapOf("Authorization" to "Bearer " + request.accessToken)

    override fun getBodyContentType(): String? = if (body != null) "application/json" else super.getBodyContentType()

    override fun getBody(): ByteArray? = body?.toString()?.toByteArray() ?: super.getBody()
}
