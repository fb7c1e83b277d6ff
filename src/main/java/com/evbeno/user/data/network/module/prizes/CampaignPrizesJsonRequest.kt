/*
 * Builds a bodiless GET request for the URL it is given, sending Accept-Version 1.0.0 and the
 * stored access token as a Bearer credential.
 */
package com.evbeno.user.data.network.module.prizes

import com.android.volley.Request
import listeners.ErrorListener
import listeners.ResponseListener
import requests.ApiJsonRequest

class CampaignPrizesJsonRequest(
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
     * A fresh header map is built on each call from the token captured at construction, so a later
     * token change needs a new request.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers = mutableMapOf("Accept-Version" to "1.0.0")
        headers.put("Authorization", "Bearer $accessToken")
        return headers
    }
}
