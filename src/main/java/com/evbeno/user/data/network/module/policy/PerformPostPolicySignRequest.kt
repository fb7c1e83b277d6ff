/*
 * POST request that sends a customer id and an image string for a policy signature, with the URL
 * prebuilt and the same version and bearer headers as the GET requests.
 */
package com.evbeno.user.data.network.module.policy

import api.ApiRequest
import com.android.volley.Request.Method
import java.util.HashMap
import listeners.ResponseErrorListener
import listeners.ResponseListener
import model.ApiResponse

class PerformPostPolicySignRequest(
    val accessToken: String?,
    val customerId: String,
    val imagen: String,
    val url: String,
    l: ResponseListener<ApiResponse>,
    e: ResponseErrorListener
) : ApiRequest(Method.POST, url, null, l, e) {

    override fun getHeaders(): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        headers["Accept-Version"] = "1.0.0"
        headers["Authorization"] = "Bearer $accessToken"
        return headers
    }

    /**
     * Form fields are customerId and the image under the key imgBase64; both inputs are non-null
     * Strings, so no entry is ever null.
     */
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["customerId"] = customerId
        params["imgBase64"] = imagen
        return params
    }

}
