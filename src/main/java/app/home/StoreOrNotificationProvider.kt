package app.home

import android.content.Intent
import androidx.lifecycle.ViewModelStoreOwner
import com.evbeno.home.ui.activity.HomeActivity

/**
 * Either resolves a [ViewModelStoreOwner] from a producer function or opens the notification
 * screen from a [HomeActivity], depending on [caseId].
 */
class StoreOrNotificationProvider(val owner: Any, val caseId: Int) : Function0<Any> {
  override fun invoke(): Any {
    return when (caseId) {
      // Cases 0 and 1 both invoke the producer. A result that is not a ViewModelStoreOwner throws
      // ClassCastException.
      0 -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
      1 -> (owner as Function0<*>).invoke() as ViewModelStoreOwner
      else -> {
        val intent = Intent(Intent.ACTION_VIEW)
        val activity = owner as HomeActivity
        // The target is named explicitly within this app's package, so only that activity can
        // receive the intent.
        activity.startActivity(
          intent.setClassName(activity.packageName, "com.evbeno.notification.ui.activity.NotificationActivity")
        )
        Unit
      }
    }
  }
}
