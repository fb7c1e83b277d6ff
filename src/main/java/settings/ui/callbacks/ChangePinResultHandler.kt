/*
 * Shows a dialog for the view model's change-PIN result: an error dialog for any failure and a
 * tick dialog for success. Unlike the password handler, a failure's message is never read, so
 * every failure looks the same.
 */
package settings.ui.callbacks

import com.evbeno.settings.R
import com.evbeno.settings.ui.fragment.ChangePinFragment
import app.settings.Failure
import app.settings.EmptySuccess
import app.settings.ChangeResult
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import account.HiddenModeListener
import kotlin.NoWhenBranchMatchedException

class ChangePinResultHandler(
    private val fragment: ChangePinFragment
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        // The cast throws ClassCastException for a value that is not a ChangeResult.
        when (value as ChangeResult) {
            is Failure -> {
                // The failure dialog reuses the change-password error title and body strings.
                val info = InfoDialog(
                    R.drawable.hello_ic_cancel,
                    fragment.getString(R.string.change_password_change_password_error_title,),
                    fragment.getString(R.string.change_password_change_password_error_body)
                )
                val button = OneButton(
                    fragment.getCleanString(R.string.dialog_ok),
                    DismissCallback()
                )
                val dialog = SingleButtonDialogFragment()
                dialog.info = info
                dialog.button = button
                fragment.showDialog(dialog)
            }
            is EmptySuccess -> {
                // The success dialog has an empty body, and its OK button goes back to the
                // device preferences.
                val info = InfoDialog(
                    R.drawable.ic_tick_green,
                    fragment.getString(R.string.change_pin_success),
                    ""
                )
                val button = OneButton(
                    fragment.getCleanString(R.string.dialog_ok),
                    HiddenModeListener(fragment, 6)
                )
                val dialog = SingleButtonDialogFragment()
                dialog.info = info
                dialog.button = button
                fragment.showDialog(dialog)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
