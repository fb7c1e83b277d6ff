/*
 * Holds one page of notifications together with its pagination state and an error text, each with
 * a default value.
 */
package app.notification3

import app.model3.PaginationHelper

data class NotificationDto(var notificationList: List<Any> = emptyList(), var pagination: PaginationHelper = PaginationHelper(), var error: String = "")
