package app.model3

/** What a notification is about, from its "type": an issue, a geofence, a theft, a linked device, anything else. */
abstract class NotificationType {
    object Issue : NotificationType()
    object Geofencing : NotificationType()
    object Theft : NotificationType()
    object LinkedDevice : NotificationType()
    object Other : NotificationType()
    object Default : NotificationType()
}
