/*
 * Updates the recovery screen for each state the fragment observes, and either state disables the
 * submit button. Sent shows a message under the email field, while Other opens a one-button
 * failure dialog.
 */
package login2

import com.evbeno.login.R
import com.evbeno.login.ui.fragment.EmailRecoveryPasswordFragment
import com.evbeno.user.ui.input.Email
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import kotlin.jvm.internal.Lambda
import recovery.EmailRecoveryState

class EmailRecoveryStateHandler(val fragment: EmailRecoveryPasswordFragment) :
    Lambda<kotlin.Unit>(1), (Any?) -> Unit {
  override fun invoke(value: Any?) {
    // The cast throws for any value that is not an EmailRecoveryState, and binding must be set
    // when a state arrives or the !! throws.
    val state = value as EmailRecoveryState
    with(fragment) {
      when (state) {
        EmailRecoveryState.Sent -> {
          (binding!!.payload as Email).showError(getCleanString(R.string.hel_if_it_exists))
          binding!!.holder.setButtonEnabled(false)
        }
        EmailRecoveryState.Other -> {
          binding!!.holder.setButtonEnabled(false)
          showDialog(
              SingleButtonDialogFragment.newInstance(
                  InfoDialog(
                      R.drawable.bg_alert_dialog,
                      getString(R.string.hel_oops),
                      getString(R.string.hel_register_email_failure)
                  ), OneButton(
                  getCleanString(R.string.hel_ok), OneButtonAction()
              )
              )
          )
        }
      }
    }
  }
}
