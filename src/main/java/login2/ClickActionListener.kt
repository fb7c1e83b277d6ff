/*
 * Handles submit clicks for three login screens, casting target and extra to the types each kind
 * expects, so a mismatched pair throws ClassCastException on click. Every branch hides the
 * keyboard and hands the typed input to the screen's view model. The inputs go to email password
 * recovery, to first-open login along with its navigation arguments, or to plain email and
 * password login.
 */
package login2

import android.view.View
import com.evbeno.login.ui.fragment.EmailRecoveryPasswordFragment
import com.evbeno.login.ui.fragment.FirstOpenLoginFragment
import com.evbeno.login.ui.fragment.LoginFragment
import com.evbeno.user.ui.input.Email
import com.evbeno.user.ui.input.Password
import login.AuthResponseListener
import databinding.AuthResponseListenerHolder
import app.helpers.PermissionUtils

// kind selects the screen whose submit button was clicked.
class ClickActionListener(val kind: Int, val target: Any, val extra: Any) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (kind) {
      0 -> {
        val b = target as EmailRecoveryPasswordFragment
        val injected = extra as AuthResponseListener
        b.viewModel.value.recoverPassword((injected.payload as Email).inputText)
        PermissionUtils.hideKeyboard(view!!)
      }
      1 -> {
        val b = target as FirstOpenLoginFragment
        val injected = extra as AuthResponseListener
        PermissionUtils.hideKeyboard(view!!)
        b.viewModel.value.onSubmitClick(b.args.value.loginResponse, b.args.value.currentPassword, injected.presenter.inputText, (injected.payload as Password).inputText)
      }
      else -> {
        val b = target as AuthResponseListenerHolder
        val injected = extra as LoginFragment
        PermissionUtils.hideKeyboard(view!!)
        val email = b.email
        email.clearFocus()
        val password = b.password
        password.clearFocus()
        // Both fields lose focus before the check, and the login call is skipped when the form is
        // invalid, so nothing is sent for bad input.
        if (injected.isFormValid()) {
          injected.viewModel.value.onLogin(email.inputText, password.inputText)
        }
      }
    }
  }
}
