/*
 * PUT request whose accepted flag and quotation id are already folded into the URL by PolicyImpl;
 * no params are overridden, so this class only supplies headers, taking the token from the request
 * object.
 */
package com.evbeno.user.data.network.module.policy

import api.ApiRequest
import com.android.volley.Request.Method
import listeners.ResponseErrorListener
import listeners.ResponseListener
import model.ApiResponse

class PerformPutAcceptPolicyRequest(val request: PolicyRequest.PutAcceptPolicyRequest, val url: String, l: ResponseListener<ApiResponse>, e: ResponseErrorListener): ApiRequest(Method.PUT, url, null, l, e) {

    override fun getHeaders(): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        headers["Accept-Version"] = "1.0.0"
        headers["Authorization"] = "Bearer ${request.accessToken}"
        return headers
    }

}
