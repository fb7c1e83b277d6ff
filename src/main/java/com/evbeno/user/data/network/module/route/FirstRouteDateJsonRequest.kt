/*
 * Builds a bodiless GET request for a first-route-date URL, sending Accept-Version 2.0.0, unlike
 * the 1.0.0 used by the prize requests, plus the Bearer token.
 */
package com.evbeno.user.data.network.module.route

import com.android.volley.Request
import listeners.ErrorListener
import listeners.ResponseListener
import requests.ApiJsonRequest

class FirstRouteDateJsonRequest(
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

    override fun getHeaders(): MutableMap<String, String> {
        val headers = mutableMapOf("Accept-Version" to "2.0.0")
        headers.put("Authorization", "Bearer $accessToken")
        return headers
    }
}
