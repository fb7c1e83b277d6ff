package app.network

import N3.k_2
import N3.l_2
import api.ApiResponse
import com.android.volley.VolleyError
import requests.RequestResponse

class ResponseListener(
    val baseRequest: RequestResponse
) : l_2, k_2 {
    override fun a(o: Any) {
        // The cast throws ClassCastException when the delivered object is not an ApiResponse.
        val response = o as ApiResponse
        baseRequest.callback.onSuccess(response)
    }

    override fun c(e: VolleyError) {
        baseRequest.callback.onError(e)
    }
}
