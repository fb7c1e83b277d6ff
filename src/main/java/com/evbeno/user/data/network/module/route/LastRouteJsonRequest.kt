/*
 * Builds a bodiless GET request for the latest routes, reading the token from the
 * GetLastRoutesRequest it holds and sending Accept-Version 2.0.0.
 */
package com.evbeno.user.data.network.module.route

import com.android.volley.Request
import listeners.ErrorListener
import listeners.ResponseListener
import requests.ApiJsonRequest

class LastRouteJsonRequest(
    private val request: RouteRequest.GetLastRoutesRequest,
    url: String,
    listener: ResponseListener,
    errorListener: ErrorListener
) : ApiJsonRequest(
    Request.Method.GET,
    url,
    null,
    listener,
    errorListener
) {

    /**
     * The token is read from the held request object each time headers are built, not copied out
     * at construction.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers = mutableMapOf("Accept-Version" to "2.0.0")
        headers.put("Authorization", "Bearer ${request.accessToken}")
        return headers
    }
}
