/*
 * Sends an authenticated GET for payments through the app-wide request queue and hands the outcome
 * to the caller's ApiCallback. performGetPayments builds an ApiRequest with no body, and its
 * success and error lambdas pass through the two private helpers to the callback. Headers are
 * supplied by overriding getHeaders on an anonymous subclass.
 */
package com.evbeno.user.data.network.module.payments

import api.ApiCallback
import api.ApiRequest
import com.android.volley.Request
import com.android.volley.VolleyError
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPoint
import responses.ApiResponse

class PaymentsImpl : PaymentsInterface {

    private fun onPaymentsSuccess(callback: ApiCallback, response: ApiResponse) {
        callback.onSuccess(response)
    }

    private fun onPaymentsError(callback: ApiCallback, error: VolleyError) {
        callback.onError(error)
    }

    override fun performGetPayments(
        accessToken: String?,
        callback: ApiCallback
    ) {
        val paymentsGetPaymentsEndpoint = ApiEndPoint.PAYMENTS_GET_PAYMENTS_ENDPOINT
        val jsonReq = object : ApiRequest(
            Request.Method.GET,
            paymentsGetPaymentsEndpoint, null,
            { response -> onPaymentsSuccess(callback, response) },
            { error -> onPaymentsError(callback, error) }
        ) {
            override fun getHeaders(): Map<String, String> {
                val mMap = mutableMapOf("Accept-Version" to "1.0.0")
                // A null token is interpolated as the text "null", so the Authorization header is
                // still sent.
                mMap["Authorization"] = "Bearer $accessToken"
                return mMap
            }
        }

        App.getInstance().addToRequestQueue(jsonReq, "performGetPayments")
    }
}
