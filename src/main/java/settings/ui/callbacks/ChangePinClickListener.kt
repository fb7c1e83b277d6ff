package settings.ui.callbacks

import android.view.View
import com.evbeno.settings.ui.fragment.ChangePinFragment
import com.evbeno.user.ui.input.PIN
import com.evbeno.user.ui.input.Text
import app.helpers.PermissionUtils
import app.preferences.PinViewModel
import app.settings.ui.ChangePasswordBinding
import app.viewmodel.PinChangeRequest
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Builds a PIN change from the shared layout. Its oldPassword slot holds the nick and its
 * newPassword slot holds the PIN.
 */
class ChangePinClickListener(
    private val fragment: ChangePinFragment,
    private val binding: ChangePasswordBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The view must be non-null, otherwise this throws before any request is sent.
        PermissionUtils.hideKeyboard(view!!)

        val viewModel: PinViewModel = fragment.viewModelLazy.value
        val nick = (binding.oldPassword as Text).inputText
        val pin = (binding.newPassword as PIN).inputText
        val request = PinChangeRequest()
        request.pin = pin
        request.nick = nick
        // This screen always sends an empty password.
        request.password = ""
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.changePin(request)
        }
    }
}
