/*
 * Declares the notification network operations; each one reports its result only through the given
 * ApiCallback, never through a return value.
 */
package com.evbeno.user.data.network.module.notifications

import api.ApiCallback

interface NotificationsInterface {
    fun performGetNotifications(request: NotificationsRequest.GetNotificationsRequest, callback: ApiCallback)
    fun performSetNotificationArchived(
        request: NotificationsRequest.SetNotificationArchivedRequest,
        callback: ApiCallback
    )
    /**
     * Takes the token and row key directly instead of a request object.
     */
    fun performPatchNotificationReadAll(accessToken: String?, rowKey: String?, callback: ApiCallback)
}
