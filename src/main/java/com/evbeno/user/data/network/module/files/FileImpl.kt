/*
 * Downloads a file resource by building its URL from an API path and a file path and queuing an
 * authenticated GET. The result or the VolleyError is passed on to the ApiCallback unchanged.
 */
package com.evbeno.user.data.network.module.files

import com.android.volley.VolleyError
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPointHelper
import callbacks.ApiCallback
import hs.ApiJsonRequest
import s1.ApiResponse

class FileImpl : FileInterface {
    /**
     * apiPath and filePath are only combined by ApiEndPointHelper.getFile; nothing here encodes or
     * checks them.
     */
    override fun performGetFile(apiClientVersion: String, accessToken: String, apiPath: String, filePath: String, callback: ApiCallback) {
        val finalUrl = ApiEndPointHelper.getFile(apiPath, filePath)
        val jsonObjectRequest: ApiJsonRequest = object : ApiJsonRequest(
            Method.GET,
            finalUrl,
            null,
            { c -> notifyFileSuccess(callback, c) },
            { e -> notifyFileError(callback, e) }
        ) {
            // Unlike the geofencing and data plan requests, the Accept-Version value comes from
            // the caller's apiClientVersion and not from a fixed 2.0.0.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = apiClientVersion
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }
        }
        App.getVolleySingleton().addToRequestQueue(jsonObjectRequest, "PerformGetInvoiceImage")
    }

    companion object {
        private fun notifyFileError(callback: ApiCallback, e: VolleyError) {
            callback.onError(e)
        }

        private fun notifyFileSuccess(callback: ApiCallback, c: ApiResponse) {
            callback.onSuccess(c)
        }
    }
}
