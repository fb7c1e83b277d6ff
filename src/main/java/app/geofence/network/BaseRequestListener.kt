/*
 * Forwards Volley's success and error callbacks unchanged to the callback held in a
 * RequestResponse; a null response throws NullPointerException at the !!.
 */
package app.geofence.network

import com.android.volley.Response
import com.android.volley.VolleyError
import requests.RequestResponse
import v1.ApiResponse

class BaseRequestListener(
    val requestHolder: RequestResponse
) : Response.Listener<ApiResponse>, Response.ErrorListener {
    override fun onResponse(response: ApiResponse?) {
        requestHolder.callback.onSuccess(response!!)
    }

    override fun onErrorResponse(e: VolleyError?) {
        requestHolder.callback.onFailure(e)
    }
}
