/*
 * Builds a bodiless GET request for one route's detail, taking the token from the
 * GetRouteDetailRequest it holds and sending Accept-Version 2.0.0.
 */
package com.evbeno.user.data.network.module.route

import com.android.volley.Request
import listeners.ErrorListener
import listeners.ResponseListener
import requests.ApiJsonRequest

class RouteDetailJsonRequest(
    private val request: RouteRequest.GetRouteDetailRequest,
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
     * A new empty map is returned on each call, so no form parameters are added to the request.
     */
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        return params
    }

    /**
     * The token comes from the held request object when headers are read.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers = mutableMapOf("Accept-Version" to "2.0.0")
        headers.put("Authorization", "Bearer ${request.accessToken}")
        return headers
    }
}
