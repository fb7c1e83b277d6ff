/*
 * Handles a tap on the change-password button: hides the keyboard, clears focus from the current,
 * new and confirm fields, and sends their text, in that order, as one request to the fragment's
 * view model; no input is checked here.
 */
package settings.ui.callbacks

import android.view.View
import com.evbeno.settings.ui.fragment.ChangePasswordFragment
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.Password
import app.helpers.PermissionUtils
import app.preferences.PasswordViewModel
import auth.model.PasswordChangeRequest
import binding.InputFormBinding
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangePasswordClickListener(
    private val button: HelloLoadingButton,
    private val passwordBinding: InputFormBinding,
    private val fragment: ChangePasswordFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        PermissionUtils.hideKeyboard(button)

        val oldPassword = passwordBinding.currentInput as Password
        oldPassword.clearFocus()
        val newPassword = passwordBinding.newInput as Password
        newPassword.clearFocus()
        val repeatPassword = passwordBinding.confirmInput as Password
        repeatPassword.clearFocus()

        val viewModel: PasswordViewModel = fragment.viewModelLazy.value
        val request = PasswordChangeRequest(oldPassword.inputText, newPassword.inputText, repeatPassword.inputText)
        // The IO dispatcher in the view model's scope runs the change off the main thread and
        // cancels it only when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.changePassword(request)
        }
    }
}
