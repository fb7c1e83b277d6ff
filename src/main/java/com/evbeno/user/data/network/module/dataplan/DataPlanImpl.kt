/*
 * Fetches data usage for a scope and the current year and month by queuing an authenticated GET on
 * the shared Volley queue. The response or VolleyError goes straight to the caller's ApiCallback.
 */
package com.evbeno.user.data.network.module.dataplan

import com.android.volley.VolleyError
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPointHelper
import gd.ApiHeaders
import callbacks.ApiCallback
import hs.ApiJsonRequest
import java.util.Calendar
import s1.ApiResponse

class DataPlanImpl : DataPlan {
    override fun performGetDataUsage(accessToken: String, scope: String, callback: ApiCallback) {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so a call made in March passes 2 to the URL builder.
        val finalUrl = ApiEndPointHelper.getDataUsage(scope, calendar[Calendar.YEAR], calendar[Calendar.MONTH])

        val jsonObjectRequest: ApiJsonRequest = object : ApiJsonRequest(
            Method.GET,
            finalUrl,
            null,
            { c -> notifyDataUsageSuccess(callback, c) },
            { e -> notifyDataUsageError(callback, e) }
        ) {
            // Volley asks for headers when it sends the request, so the map is built at that
            // point, with the captured access token as a Bearer value.
            override fun getHeaders(): kotlin.collections.Map<String, String> {
                val headers = ApiHeaders.create("Accept-Version", "2.0.0")
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }
        }
        App.getVolleySingleton().addToRequestQueue(jsonObjectRequest, "performGetDataUsage")
    }

    companion object {
        private fun notifyDataUsageError(callback: ApiCallback, e: VolleyError) {
            callback.onError(e)
        }

        private fun notifyDataUsageSuccess(callback: ApiCallback, c: ApiResponse) {
            callback.onSuccess(c)
        }
    }
}
