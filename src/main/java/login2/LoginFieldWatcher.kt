package login2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.evbeno.login.ui.fragment.LoginFragment
import databinding.AuthResponseListenerHolder

class LoginFieldWatcher(val binding: AuthResponseListenerHolder, val fragment: LoginFragment) :
    TextWatcher {
  override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    // Any edit hides the previous error banner.
    binding.errorLayout.root.visibility = View.GONE
  }

  override fun afterTextChanged(editable: Editable?) {
    // Re-checks the whole form after each change, so either field can toggle the button.
    binding.button.setButtonEnabled(fragment.isFormValid())
  }
}
