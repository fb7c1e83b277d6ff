/*
 * Turns the view model's change-password result into screen feedback. A failure with a message
 * disables the button and marks the fields that the message names, a failure without one opens a
 * generic error dialog, and success opens a tick dialog. The value arrives as Any and is cast to
 * ChangeResult, so anything else throws ClassCastException.
 */
package settings.ui.callbacks

import com.evbeno.settings.R
import com.evbeno.settings.ui.fragment.ChangePasswordFragment
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.Password
import app.settings.Failure
import app.settings.EmptySuccess
import app.settings.ChangeResult
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import account.HiddenModeListener

class ChangePasswordResultHandler(
    private val fragment: ChangePasswordFragment
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (val state = value as ChangeResult) {
            is Failure -> {
                if (state.errorMessage.isNotEmpty()) {
                    (fragment.binding!!.button as HelloLoadingButton).setButtonEnabled(false)

                    // Example: a message equal to the old_password_not_match text marks only the
                    // current field, one equal to passwords_must_be_different marks both new
                    // fields, and any other message leaves the button disabled with no field
                    // marked.
                    when (state.errorMessage) {
                        fragment.getCleanString(R.string.old_password_not_match) -> {
                            (fragment.binding!!.currentInput as Password).showErrorState(state.errorMessage, true)
                        }
                        fragment.getCleanString(R.string.passwords_must_be_different) -> {
                            (fragment.binding!!.newInput as Password).showErrorState(state.errorMessage, true)
                            (fragment.binding!!.confirmInput as Password).showErrorState(state.errorMessage, true)
                        }
                    }
                } else {
                    // An empty message gives no way to tell causes apart, so a fixed error title
                    // and body are shown instead.
                    val info = InfoDialog(
                        R.drawable.hello_ic_cancel,
                        fragment.getString(R.string.change_password_change_password_error_title,),
                        fragment.getString(R.string.change_password_change_password_error_body)
                    )
                    val button = OneButton(
                        fragment.getString(R.string.dialog_ok),
                        DismissCallback()
                    )
                    // Info and button are set on the dialog before showDialog, so it has both when
                    // shown.
                    val dialog = SingleButtonDialogFragment()
                    dialog.info = info
                    dialog.button = button
                    fragment.showDialog(dialog)
                }
            }
            is EmptySuccess -> {
                // On success a tick dialog with an empty body is shown, and its OK button goes
                // back to the settings list. A result that is neither Failure nor EmptySuccess does
                // nothing.
                val info = InfoDialog(
                    R.drawable.ic_tick_green,
                    fragment.getString(R.string.change_password_success),
                    ""
                )
                val button = OneButton(
                    fragment.getString(R.string.dialog_ok),
                    HiddenModeListener(fragment, 5)
                )
                val dialog = SingleButtonDialogFragment()
                dialog.info = info
                dialog.button = button
                fragment.showDialog(dialog)
            }
        }
    }
}
