package app.host

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the app may post notifications. */
class NotificationManagerHelper(context: Context) {
    val manager = NotificationManagerCompat.from(context)
    val notificationManager get() = manager
}
