/*
 * Sends the maintenance API calls over Volley and hands each outcome to an ApiCallback. Every
 * public method takes the same path: it gets the URL from ApiEndPointHelper, wraps the callback in
 * a Response.Listener and a Response.ErrorListener through a private deliver helper, builds an
 * anonymous ApiJsonObjectRequest or ApiJsonRequest whose getHeaders adds Accept-Version 2.0.0 and
 * a bearer token, and adds it to the queue reached through App.instance. Each call returns at
 * once, and the callback fires later with either the response or the VolleyError. The class keeps
 * no state of its own, so the calls do not depend on one another's order.
 */
package com.evbeno.user.data.network.module.maintenance

import api.ApiCallback
import api.ApiJsonObjectRequest
import api.ApiJsonRequest
import com.android.volley.Response
import com.android.volley.VolleyError
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPointHelper
import org.json.JSONArray
import org.json.JSONObject
import response.ApiResponse
import util.HeaderUtils

class MaintenanceImpl : MaintenanceInterface {
    /**
     * ApiJsonRequest listeners already receive an ApiResponse, so this helper and the other
     * ApiResponse helpers pass it on unchanged.
     */
    private fun deliverMaintenanceCheck(callback: ApiCallback, response: ApiResponse) =
        callback.onSuccess(response)

    /**
     * ApiJsonObjectRequest yields a raw JSONObject that may be null, so it is wrapped as
     * ApiResponse(response, null) before it reaches the callback; deliverMaintenanceItem does the
     * same wrapping.
     */
    private fun deliverAllMaintenanceItems(listener1: ApiCallback, response: JSONObject?) =
        listener1.onSuccess(ApiResponse(response, null))

    /**
     * Every error helper forwards the VolleyError as it is, without checking the status code or
     * retrying.
     */
    private fun deliverMaintenanceItemError(listener1: ApiCallback, error: VolleyError) =
        listener1.onError(error)

    private fun deliverAllMaintenanceItemsError(listener1: ApiCallback, error: VolleyError) =
        listener1.onError(error)

    private fun deliverMaintenanceCheckError(listener1: ApiCallback, error: VolleyError) =
        listener1.onError(error)

    private fun deliverMaintenanceItems(listener1: ApiCallback, response: ApiResponse) =
        listener1.onSuccess(response)

    private fun deliverMaintenanceInvoiceFiles(listener1: ApiCallback, response: ApiResponse) =
        listener1.onSuccess(response)

    private fun deliverMaintenanceItemsError(listener1: ApiCallback, error: VolleyError) =
        listener1.onError(error)

    private fun deliverMaintenanceItem(listener1: ApiCallback, response: JSONObject?) {
        listener1.onSuccess(ApiResponse(response, null))
    }

    private fun deliverMaintenanceDateUpdateError(listener1: ApiCallback, error: VolleyError) =
        listener1.onError(error)

    private fun deliverMaintenanceDateUpdate(listener1: ApiCallback, response: ApiResponse) = listener1.onSuccess(
            response
        )

    private fun deliverCheckupUpdate(listener1: ApiCallback, response: ApiResponse) =
        listener1.onSuccess(response)

    private fun deliverCheckupUpdateError(listener1: ApiCallback, error: VolleyError) =
        listener1.onError(error)

    private fun deliverMaintenanceInvoiceFilesError(listener1: ApiCallback, error: VolleyError) =
        listener1.onError(error)

    override fun performGetAllMaintenanceItems(
        accessToken: String,
        scope: String,
        callback: ApiCallback
    ) {
        // The scope is built into the URL, and the body carries only the type array.
        val url = ApiEndPointHelper.getAllMaintenanceItems(scope)
        val jsonObject = JSONObject()
        try {
            // The body sent is {"type": []}, an empty array; performGetMaintenanceItem fills the
            // same key with one type instead.
            jsonObject.put("type", JSONArray())
        } catch (e: Exception) {
            // If put throws, the trace is printed and the request is still sent with the body as
            // built so far.
            e.printStackTrace()
        }
        // Volley calls this on success with the parsed JSONObject, which can be null.
        val listener = Response.Listener<JSONObject?> { response ->
            deliverAllMaintenanceItems(
                callback,
                response
            )
        }
        val errorListener =
            Response.ErrorListener { error -> deliverAllMaintenanceItemsError(callback, error) }
        val objectRequest: ApiJsonObjectRequest =
            object : ApiJsonObjectRequest(
                Method.POST,
                url,
                jsonObject,
                listener,
                errorListener
            ) {
                override fun getHeaders(): Map<String, String> {
                    // Volley calls getHeaders when it sends the request, so the token captured
                    // from the argument is read at that point; HeaderUtils.create starts the map
                    // with the version header and Authorization is added on top.
                    val headers: MutableMap<String, String> = HeaderUtils.create("Accept-Version", "2.0.0")
                    headers["Authorization"] = "Bearer $accessToken"
                    return headers
                }

            }
        App.instance.addToRequestQueue(
            objectRequest,
            "performGetAllMaintenanceItems"
        )
    }

    override fun performGetMaintenanceCheck(
        request: MaintenanceRequest.GetMaintenanceCheckRequest,
        callback: ApiCallback
    ) {
        // This is a GET with a null body, so everything the server receives comes from the URL
        // built from request.scope and from the headers.
        val url = ApiEndPointHelper.getMaintenanceCheck(request.scope)
        val listener =
            Response.Listener<ApiResponse> { response -> deliverMaintenanceCheck(callback, response) }
        val errorListener =
            Response.ErrorListener { error -> deliverMaintenanceCheckError(callback, error) }

        val request1: ApiJsonRequest =
            object : ApiJsonRequest(
                Method.GET,
                url,
                null,
                listener,
                errorListener,
            ) {
                override fun getHeaders(): Map<String, String> {
                    val params: MutableMap<String, String> = HeaderUtils.create("Accept-Version", "2.0.0")
                    // Here the token is read from the request object rather than from a separate
                    // argument.
                    params["Authorization"] = "Bearer ${request.accessToken}"
                    return params
                }
            }
        App.instance.addToRequestQueue(
            request1,
            "performGetMaintenanceCheck"
        )
    }

    override fun performGetMaintenanceInvoiceFiles(
        accessToken: String,
        scope: String,
        ref: String,
        callback: ApiCallback
    ) {
        // Both scope and ref go into the URL, and the GET body is null.
        val url = ApiEndPointHelper.getMaintenanceInvoiceFiles(scope, ref)
        val listener = Response.Listener<ApiResponse> { response ->
            deliverMaintenanceInvoiceFiles(
                callback,
                response
            )
        }
        val errorListener =
            Response.ErrorListener { error -> deliverMaintenanceInvoiceFilesError(callback, error) }

        val request: ApiJsonRequest =
            object : ApiJsonRequest(
                Method.GET,
                url,
                null,
                listener,
                errorListener,
            ) {
                override fun getHeaders(): Map<String, String> {
                    val params: MutableMap<String, String> = HeaderUtils.create("Accept-Version", "2.0.0")
                    params["Authorization"] = "Bearer $accessToken"
                    return params
                }
            }
        App.instance.addToRequestQueue(
            request,
            "performGetMaintenanceInvoiceFiles"
        )
    }

    override fun performGetMaintenanceItem(
        accessToken: String,
        scope: String,
        type: String,
        callback: ApiCallback
    ) {
        // This uses the filter endpoint, and the body lists the single requested type; for
        // example, type "a" gives {"type": ["a"]}.
        val url = ApiEndPointHelper.getFilterMaintenanceItem(scope)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("type", JSONArray().apply { put(type) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val listener = Response.Listener<JSONObject?> { response ->
            deliverMaintenanceItem(
                callback,
                response
            )
        }
        val errorListener =
            Response.ErrorListener { error -> deliverMaintenanceItemError(callback, error) }

        val request: ApiJsonObjectRequest =
            object : ApiJsonObjectRequest(
                Method.POST,
                url,
                jsonObject,
                listener,
                errorListener
            ) {
                override fun getHeaders(): Map<String, String> {
                    val params: MutableMap<String, String> = HeaderUtils.create("Accept-Version", "2.0.0")
                    params["Authorization"] = "Bearer $accessToken"
                    // This is the only request in the class that sets Content-Type in its own
                    // headers.
                    params["Content-Type"] = "application/json"
                    return params
                }
            }
        // The loader, if the app helper holds one, is started before the request is queued; with a
        // null loader the safe call skips this step.
        App.instance.helper.loader?.start()
        App.instance.addToRequestQueue(
            request,
            "performGetMaintenanceItem"
        )
    }

    override fun performGetMaintenanceItems(
        request: MaintenanceRequest.GetMaintenanceItemsRequest,
        callback: ApiCallback
    ) {
        // The URL takes no arguments, so the only request data sent is the token in the headers.
        val url = ApiEndPointHelper.getMaintenanceItems()
        val listener1: ApiCallback = callback
        val listener =
            Response.Listener<ApiResponse> { response -> deliverMaintenanceItems(callback, response) }
        val errorListener =
            Response.ErrorListener { error -> deliverMaintenanceItemsError(listener1, error) }
        val request1: ApiJsonRequest = object : ApiJsonRequest(
            Method.GET,
            url,
            null,
            listener,
            errorListener
        ) {
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HeaderUtils.create("Accept-Version", "2.0.0")
                params["Authorization"] = "Bearer ${request.accessToken}"
                return params
            }
        }
        App.instance.addToRequestQueue(
            request1,
            "performGetMaintenanceItems"
        )
    }

    override fun perfromUptadeCheckup(
        request: MaintenanceRequest.PostUpdateCheckupRequest,
        callback: ApiCallback
    ) {
        // Scope, type, date and params are all put into the URL, so this POST goes out with a null
        // body.
        val url = ApiEndPointHelper.postUpdateCheckUp(
            request.scope,
            request.type,
            request.maintenanceDate,
            request.params
        )
        val listener1: ApiCallback = callback
        val listener =
            Response.Listener<ApiResponse> { response -> deliverCheckupUpdate(callback, response) }
        val errorListener =
            Response.ErrorListener { error -> deliverCheckupUpdateError(listener1, error) }
        val request1: ApiJsonRequest = object : ApiJsonRequest(
            Method.POST,
            url,
            null,
            listener,
            errorListener
        ) {
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HeaderUtils.create("Accept-Version", "2.0.0")
                params["Authorization"] = "Bearer ${request.accessToken}"
                return params
            }
        }
        App.instance.addToRequestQueue(
            request1,
            "performGetMaintenanceItems"
        )
    }

    override fun perfromUptadeMaintenanceDate(
        request: MaintenanceRequest.PatchUpdateMaintenanceDateRequest,
        callback: ApiCallback
    ) {
        // This is a PATCH with a null body; the row key and the new date travel in the URL.
        val url = ApiEndPointHelper.patchMaintenanceDate(
            request.scope,
            request.rowkey,
            request.maintenanceDate
        )
        val listener1: ApiCallback = callback
        val listener =
            Response.Listener<ApiResponse> { response -> deliverMaintenanceDateUpdate(callback, response) }
        val errorListener =
            Response.ErrorListener { error -> deliverMaintenanceDateUpdateError(listener1, error) }
        val request1: ApiJsonRequest = object : ApiJsonRequest(
            Method.PATCH,
            url,
            null,
            listener,
            errorListener
        ) {
            // The headers are the same as on the other calls: the version header plus the bearer
            // token taken from request.
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HeaderUtils.create("Accept-Version", "2.0.0")
                params["Authorization"] = "Bearer ${request.accessToken}"
                return params
            }
        }
        App.instance.addToRequestQueue(
            request1,
            "performUpdateMatintenanceDate"
        )
    }
}
