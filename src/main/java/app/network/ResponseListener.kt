/*
 * Adapts Volley's success and error listeners to a RequestResponse's callback, forwarding each
 * result unchanged.
 */
package app.network

import com.android.volley.Response
import com.android.volley.VolleyError
import requests.RequestResponse
import v1.ApiResponse

class ResponseListener(
    val baseRequest: RequestResponse
) : Response.Listener<Any>, Response.ErrorListener {
    override fun onResponse(o: Any) {
        // Throws ClassCastException before the callback if the response is not an ApiResponse.
        val response = o as ApiResponse
        baseRequest.callback.onSuccess(response)
    }

    override fun onErrorResponse(e: VolleyError) {
        baseRequest.callback.onError(e)
    }
}
