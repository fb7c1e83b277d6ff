/*
 * Click listener that submits a password reset. It reads the deep-link token from the fragment and
 * the password and confirmation inputs, then launches the submit coroutine on the view model's
 * scope using the IO dispatcher.
 */
package recoverypassword

import android.view.View
import androidx.lifecycle.viewModelScope
import com.evbeno.recoverypassword.ui.fragment.RecoveryPasswordFragment
import com.evbeno.user.ui.input.Password
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.helpers.PermissionUtils
import recovery.callback.RecoveryPasswordBinding
import request.SubmitRequestCoroutine

class PasswordClickListener(
    private val fragment: RecoveryPasswordFragment,
    private val binding: RecoveryPasswordBinding
) : View.OnClickListener {
    @Override
    override fun onClick(v: View?) {
        val viewModel = fragment.viewModel
        fragment.encodedQuery.also { deepLinkToken ->
            (binding.inputPassword as Password).inputText.also { password ->
                (binding.inputPasswordConfirm as Password).inputText.also { passwordConfirmation ->
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = SubmitRequestCoroutine(viewModel, deepLinkToken, password, passwordConfirmation)
                    )
                }
            }
        }
        // The keyboard is hidden right after the launch, without waiting for the request to
        // finish; v must be non-null here or the !! throws.
        PermissionUtils.hideKeyboard(v!!)
    }
}
