/*
 * Turns recovery-password events from an observed stream into dialogs on the fragment. A
 * successful password change and an invalid link each open a single-button dialog with its own
 * image, title and body. In both dialogs the OK button calls the fragment's startOpenApp.
 */
package recoverypassword

import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import com.evbeno.recoverypassword.R
import com.evbeno.recoverypassword.R.string
import com.evbeno.recoverypassword.ui.fragment.RecoveryPasswordFragment
import recovery.event.RecoveryPasswordEvent

class StateHandler(val fragment: RecoveryPasswordFragment) : Function1<Any, Unit> {
    @Override
    override fun invoke(status: Any) {
        (status as RecoveryPasswordEvent).also {
            when (it) {
                // After a successful change, OK sends the user on to open the app.
                RecoveryPasswordEvent.PasswordChanged -> fragment.showDialog(
                    SingleButtonDialogFragment.Companion.newInstance(
                        info = InfoDialog(
                            img = R.drawable.hello_lock_success,
                            title = fragment.getString(string.dialog_change_password_title),
                            body = fragment.getString(string.dialog_change_password_body)
                        ),
                        oneButton = OneButton(fragment.getCleanString(string.hello_ok), fragment::startOpenApp)
                    )
                )
                // Uses the same dialog layout with a broken-link image and the link texts.
                RecoveryPasswordEvent.InvalidLink -> fragment.showDialog(
                    SingleButtonDialogFragment.Companion.newInstance(
                        info = InfoDialog(
                            img = R.drawable.hello_link_broken,
                            title = fragment.getString(string.invalid_forgot_password_link_title),
                            body = fragment.getString(string.invalid_forgot_password_link_body)
                        ),
                        oneButton = OneButton(fragment.getCleanString(string.hello_ok), fragment::startOpenApp)
                    )
                )
            }
        }
    }
}
