/*
 * Builds a bodiless GET request for a page of routes, sending Accept-Version 2.0.0, the Bearer
 * token from the held GetRoutesRequest and, when more pages remain, three continuation headers
 * taken from its paginationHelper.
 */
package com.evbeno.user.data.network.module.route

import com.android.volley.Request
import listeners.ErrorListener
import listeners.ResponseListener
import requests.ApiJsonRequest

class RoutesJsonRequest(
    private val request: RouteRequest.GetRoutesRequest,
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
     * Headers reflect the paginationHelper state at the moment they are read, so the helper must
     * already hold the next page's tokens when this request is sent.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers = mutableMapOf("Accept-Version" to "2.0.0")
        headers.put("Authorization", "Bearer ${request.accessToken}")
        // Continuation tokens are only sent when a further page is to be requested
        if (request.paginationHelper.hasNextPage()) {
            // The three values are set together or not at all, each copied from the helper's
            // getter of the same name.
            headers["X-CToken-Next-Partition-Key"] = request.paginationHelper.getxCTokenNextPartitionKey()
            headers["X-CToken-Next-Row-Key"] = request.paginationHelper.getxCTokenNextRowKey()
            headers["X-CToken-Target-Location"] = request.paginationHelper.getxCTokenTargetLocation()
        }
        return headers
    }

}
