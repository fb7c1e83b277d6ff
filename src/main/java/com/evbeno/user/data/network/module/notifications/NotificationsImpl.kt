/*
 * Sends the notification calls through Volley as ApiJsonRequest objects and routes each outcome to
 * the caller's ApiCallback through small private notify methods. Fetching builds its URL from the
 * request's scope and optional filters, adds pagination headers when a next row key exists, and
 * delivers at most one success. Archiving and mark-all-read both send PATCH requests with the same
 * version and bearer headers. Mark-all-read first cancels the network component's current call and
 * queues itself with enqueueRequest instead of addRequest.
 */
package com.evbeno.user.data.network.module.notifications

import api.ApiCallback
import api.ApiJsonRequest
import com.android.volley.Request
import com.android.volley.VolleyError
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPointHelper
import kotlin.jvm.internal.Ref
import model.ApiResponse

class NotificationsImpl: NotificationsInterface {

    override fun performGetNotifications(request: NotificationsRequest.GetNotificationsRequest, callback: ApiCallback) {
        val from = request.from?.toString()
        val to = request.to?.toString()
        val read = request.read?.toString()
        // The archived filter defaults to "false" when unset, whereas from, to and read stay null
        // and are passed on as null.
        val archived = request.archived?.toString() ?: "false"
        // With a null scope the method returns before queuing anything, so the callback is never
        // called and the caller gets no answer.
        val url = request.scope?.let { ApiEndPointHelper.getNotificationsFrom(it, from, to, read, archived) } ?: return
        // Only the first successful response is delivered to the callback
        val onlyOne = Ref.BooleanRef()
        // The flag starts true; the first success sets it to false, so any later success from the
        // same request object is dropped, while errors are never gated by it.
        onlyOne.element = true

        App.instance.addRequest(object : ApiJsonRequest(Request.Method.GET, url, null, { response ->
            notifyGetNotificationsSuccess(onlyOne, callback, response)
        }, { error ->
            notifyGetNotificationsError(callback, error)
        }){
            // Volley calls this when it sends the request, so the pagination values reflect the
            // helper's state at that moment, not its state when performGetNotifications ran.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "2.0.0"
                headers["Authorization"] = "Bearer ${request.accessToken}"
                val nextRowKey = request.paginationHelper.nextRowKey
                // The partition key and target location are sent only alongside a non-null next
                // row key, so the first page goes out with just the two base headers.
                if (nextRowKey != null) {
                    headers["X-CToken-Next-Row-Key"] = nextRowKey
                    headers["X-CToken-Next-Partition-Key"] = request.paginationHelper.getxCTokenNextPartitionKey()
                    headers["X-CToken-Target-Location"] = request.paginationHelper.getxCTokenTargetLocation()
                }
                return headers
            }
        }, "performGetNotifications")
    }

    /**
     * For example, if two responses arrive, the first sees true, sets the flag to false and calls
     * onSuccess, while the second sees false and does nothing.
     */
    private fun notifyGetNotificationsSuccess(onlyOne: Ref.BooleanRef, callback: ApiCallback, response: ApiResponse?) {
        if (onlyOne.element) {
            onlyOne.element = false
            callback.onSuccess(response)
        }
    }

    private fun notifyGetNotificationsError(callback: ApiCallback, error: VolleyError) {
        callback.onError(error)
    }

    override fun performSetNotificationArchived(request: NotificationsRequest.SetNotificationArchivedRequest, callback: ApiCallback) {
        // The last argument is always true here, so this call can only archive a notification,
        // never unarchive it.
        val url = ApiEndPointHelper.setNotificationArchived(request.scope, request.rowKey, true)
        App.instance.addRequest(object : ApiJsonRequest(Request.Method.PATCH, url, null, { response ->
            notifySetArchivedSuccess(callback, response)
        }, { error ->
            notifySetArchivedError(callback, error)
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "2.0.0"
                headers["Authorization"] = "Bearer ${request.accessToken}"
                return headers
            }
        }, "performSetNotificationArchived")
    }

    private fun notifySetArchivedSuccess(callback: ApiCallback, response: ApiResponse?) {
        callback.onSuccess(response)
    }

    private fun notifySetArchivedError(callback: ApiCallback, error: VolleyError) {
        callback.onError(error)
    }

    override fun performPatchNotificationReadAll(accessToken: String?, rowKey: String?, callback: ApiCallback) {
        val url = ApiEndPointHelper.patchNotificationReadAll(rowKey)
        val app = App.instance
        // Cancel the call still pending before queuing the new request
        val request = app.networkComponent().currentCall
        request?.apply { cancel() }
        app.enqueueRequest(object : ApiJsonRequest(Request.Method.PATCH, url, null, { response ->
            notifyPatchReadAllSuccess(callback, response)
        }, { error ->
            notifyPatchReadAllError(callback, error)
        }){
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "2.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }
        }, "PatchNotificationsReadAll")
    }

    private fun notifyPatchReadAllSuccess(callback: ApiCallback, response: ApiResponse?) {
        callback.onSuccess(response)
    }

    private fun notifyPatchReadAllError(callback: ApiCallback, error: VolleyError) {
        callback.onError(error)
    }
}
