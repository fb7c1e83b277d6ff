/*
 * GET request for a single policy; the caller builds the URL, and this class contributes only the
 * header map.
 */
package com.evbeno.user.data.network.module.policy

import api.ApiRequest
import com.android.volley.Request.Method
import listeners.ResponseErrorListener
import listeners.ResponseListener
import model.ApiResponse

class PerformGetPolicyRequest(val accessToken: String?, val url: String, l: ResponseListener<ApiResponse>, e: ResponseErrorListener): ApiRequest(Method.GET, url, null, l, e) {

    /**
     * Returns a new map on each call, carrying the version and bearer token.
     */
    override fun getHeaders(): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        headers["Accept-Version"] = "1.0.0"
        headers["Authorization"] = "Bearer $accessToken"
        return headers
    }

}
