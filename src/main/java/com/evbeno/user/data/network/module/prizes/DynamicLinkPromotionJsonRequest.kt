/*
 * Builds a bodiless GET request for the promotion-link URL it is given, adding Accept-Version
 * 1.0.0 and the stored token as a Bearer Authorization header.
 */
package com.evbeno.user.data.network.module.prizes

import com.android.volley.Request
import listeners.ErrorListener
import listeners.ResponseListener
import requests.ApiJsonRequest

class DynamicLinkPromotionJsonRequest(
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
     * Both headers are rebuilt from the constructor token each time headers are read, so nothing
     * is cached between reads.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers = mutableMapOf("Accept-Version" to "1.0.0")
        headers.put("Authorization", "Bearer $accessToken")
        return headers
    }
}
