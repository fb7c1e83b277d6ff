/*
 * Routes a click in the check-in dialog to one of two actions on its owning fragment.
 */
package app.ui.checkin

import android.view.View
import app.notification2.NotificationPermissionHandler

// action 0: confirm button, any other value: close button
class ButtonClickListener(private val owner: CheckInFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Assumes the fragment's buttonClickListener is a NotificationPermissionHandler; any
            // other ClickCallback throws ClassCastException.
            0 -> (owner.buttonClickListener as NotificationPermissionHandler).openNotificationSettings()
            else -> owner.dismiss()
        }
    }
}
