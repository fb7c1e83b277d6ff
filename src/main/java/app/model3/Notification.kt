/*
 * An immutable notification record whose defaults describe an unread, untitled entry of type
 * Default.
 */
package app.model3

data class Notification(
    val isHeader: Boolean = false,
    val isRead: Boolean = false,
    val timeStamp: Long = 0,
    val notificationTitle: String = "",
    val notificationBody: String = "",
    val type: NotificationType = NotificationType.Default
)
