/*
 * Builds a bodiless GET request for the route-days URL, with Accept-Version 2.0.0 and the stored
 * token as a Bearer credential.
 */
package com.evbeno.user.data.network.module.route

import com.android.volley.Request
import listeners.ErrorListener
import listeners.ResponseListener
import requests.ApiJsonRequest

class RouteDaysJsonRequest(
    private val accessToken: String?,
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
     * Headers are rebuilt from the constructor token on each read.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers = mutableMapOf("Accept-Version" to "2.0.0")
        headers.put("Authorization", "Bearer $accessToken")
        return headers
    }
}
