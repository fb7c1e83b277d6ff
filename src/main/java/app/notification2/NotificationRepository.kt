/*
 * Fetches notifications for the authenticated scope and marks them all read, each by turning a
 * callback-based authenticated request into a suspending call. Each method builds a
 * RequestResponse around a listener and formats its URL with the scope. It then suspends until one
 * of two ResumeCallbacks, which share one BooleanRef and the continuation, resumes it. The fetch
 * methods return the same NotificationDto that was handed to the listener, so the caller sees
 * whatever the listener stored by the time the coroutine resumes.
 */
package app.notification2

import app.helpers.BaseDataSource
import app.model3.PaginationHelper
import app.notification3.NotificationDto
import app.notification4.NotificationUrls
import com.android.volley.Request
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import network.request.ResumeCallback
import network.request.ResumeRequest
import network.request.TableQueryRequest
import requests.RequestResponse

class NotificationRepository : BaseDataSource() {

    suspend fun fetchFilteredNotifications(pagination: PaginationHelper): NotificationDto {
        val result = NotificationDto()
        // auth must be set and carry a scope and an access token; otherwise !! throws a
        // NullPointerException before any request is built.
        val scope = auth?.scope!!
        val accessToken = auth?.accessToken!!
        val listener = NotificationResponseListener(this, result, 0)
        val response = RequestResponse(accessToken, listener)
        // Both fetch methods use the archived URL format; the filtered one differs by sending the
        // pagination through TableQueryRequest.
        val url = String.format(NotificationUrls.archivedUrlFormat, scope)
        return suspendCoroutine<Unit> { c ->
            val resumed = Ref.BooleanRef()
            val onSuccess = ResumeCallback(resumed, c, response, 0)
            val onError = ResumeCallback(resumed, c, response, 1)
            val request = TableQueryRequest(url, response, pagination, onSuccess, onError)
            App.holder.instance().addAuthenticatedRequest(request, "performGetNotification")
        }.let { result }
    }

    suspend fun fetchNotifications(): NotificationDto {
        val result = NotificationDto()
        val scope = auth?.scope!!
        val accessToken = auth?.accessToken!!
        val listener = NotificationResponseListener(this, result, 1)
        val response = RequestResponse(accessToken, listener)
        val url = String.format(NotificationUrls.archivedUrlFormat, scope)
        return suspendCoroutine<Unit> { c ->
            val resumed = Ref.BooleanRef()
            val onSuccess = ResumeCallback(resumed, c, response, 2)
            val onError = ResumeCallback(resumed, c, response, 3)
            val request = ResumeRequest(url, response, onSuccess, onError)
            App.holder.instance().addAuthenticatedRequest(request, "performGetNotification")
        }.let { result }
    }

    /** Marks every notification of the car read; the answer carries nothing the inbox reads. */
    suspend fun readAllNotifications() {
        val scope = auth?.scope!!
        val accessToken = auth?.accessToken!!
        // The read-all answer goes to a NotificationPermissionHandler wrapping this repository,
        // which ignores responses and only logs error bodies.
        val response = RequestResponse(accessToken, NotificationPermissionHandler(this))
        val url = String.format(NotificationUrls.readAllUrlFormat, scope)
        suspendCoroutine<Unit> { c ->
            val resumed = Ref.BooleanRef()
            val onSuccess = ResumeCallback(resumed, c, response, 4)
            val onError = ResumeCallback(resumed, c, response, 5)
            // The request is sent with PATCH, and the method returns nothing once either callback
            // resumes it.
            val request = ResumeRequest(url, response, onSuccess, onError, Request.Method.PATCH)
            App.holder.instance().addAuthenticatedRequest(request, "patchNotificationsReadAll")
        }
    }
}
