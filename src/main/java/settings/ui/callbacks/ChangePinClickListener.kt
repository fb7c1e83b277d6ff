/*
 * Sends a PIN change on a tap: the nick and PIN are read from the form, the password is left
 * empty, and the request goes to the fragment's view model on the IO dispatcher within that view
 * model's scope.
 */
package settings.ui.callbacks

import android.view.View
import com.evbeno.settings.ui.fragment.ChangePinFragment
import com.evbeno.user.ui.input.PIN
import com.evbeno.user.ui.input.Text
import app.helpers.PermissionUtils
import app.preferences.PinViewModel
import binding.InputFormBinding
import app.viewmodel.PinChangeRequest
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Builds a PIN change from the shared form. Its current slot holds the nick and its new slot holds
 * the PIN.
 */
class ChangePinClickListener(
    private val fragment: ChangePinFragment,
    private val binding: InputFormBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // view!! throws if the click arrives with a null view.
        PermissionUtils.hideKeyboard(view!!)

        val viewModel: PinViewModel = fragment.viewModelLazy.value
        val nick = (binding.currentInput as Text).inputText
        val pin = (binding.newInput as PIN).inputText
        val request = PinChangeRequest()
        request.pin = pin
        request.nick = nick
        // The password is always sent as an empty string, since this screen reads none from the
        // form.
        request.password = ""
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.changePin(request)
        }
    }
}
