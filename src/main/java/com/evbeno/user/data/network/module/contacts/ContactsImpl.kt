/*
 * Fetches contacts over Volley. getContacts builds a GET URL carrying the device language, wraps
 * it in a JsonRequest that adds version and bearer headers, and queues it on the app-wide request
 * manager. The response or error goes straight to the callback, with no parsing here.
 */
package com.evbeno.user.data.network.module.contacts

import api.ApiCallback
import api.JsonRequest
import com.android.volley.Request
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPoint
import java.util.Locale

class ContactsImpl : ContactsInterface {

    override fun getContacts(
        accessToken: String,
        callback: ApiCallback
    ) {

        // The language code is upper-cased with the default locale, so on a device set to es_ES
        // the URL ends in "/?language=ES".
        val endPoint = ApiEndPoint.GET_CONTACTS + "/?language=" + Locale.getDefault().language.toUpperCase(
            Locale.getDefault()
        )

        val jsonRequest = object :
            JsonRequest(
                Request.Method.GET,
                endPoint,
                null,
                { response ->
                    callback.onSuccess(response)
                },
                { error ->
                    callback.onError(error)
                }) {
            // Builds a fresh map on each call, so the returned headers are just these two, not
            // merged with any from the base class.
            override fun getHeaders(): MutableMap<String, String> {
                val header = HashMap<String, String>()
                header["Accept-Version"] = "1.0.0"
                header["Authorization"] = "Bearer $accessToken"
                return header
            }
        }
        App.requestManager.addToRequestQueue(jsonRequest, "performGetContacs")
    }
}
