package app.network.response

import app.network4.JsonVolleyRequest
import com.android.volley.Response
import requests.RequestResponse
import v1.ApiResponse

/**
 * An authorized GET of the policy screens, in the API version its index names (0: 1.0.0, 1: 2.0.0, as
 * VersionedApiRequest's): its answer goes to the request's callback and then to
 * onSuccess, a failure to the callback's error and then to onError; only the first of them counts
 * (the base request may report one failure more than once).
 */
class ApiRequest(
    private val versionIndex: Int,
    onSuccess: () -> Unit,
    onError: () -> Unit,
    url: String,
    private val request: RequestResponse,
) : JsonVolleyRequest(Method.GET, url, Listener(request, onSuccess), Listener(request, onError)) {

    override fun getHeaders(): MutableMap<String, String> =
        hashMapOf("Accept-Version" to if (versionIndex == 1) "2.0.0" else "1.0.0", "Authorization" to "Bearer " + request.accessToken)

    private class Listener(private val request: RequestResponse, private val then: () -> Unit) :
        Response.Listener<ApiResponse>, Response.ErrorListener {
        private var done = false

        override fun onResponse(response: ApiResponse) {
            request.callback.onResponse(response)
            finish()
        }

        override fun onErrorResponse(error: com.android.volley.VolleyError?) {
            request.callback.onErrorResponse(error)
            finish()
        }

        private fun finish() {
            if (done) return
            done = true
            then()
        }
    }
}
