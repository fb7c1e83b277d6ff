/*
 * Watches the login form's text fields. Any edit hides the holder layout, and after each change
 * the button is enabled only while the fragment reports a valid form.
 */
package login2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.evbeno.login.ui.fragment.LoginFragment
import android.widget.LinearLayout
import login.LoginBinding

class LoginFieldWatcher(val binding: LoginBinding, val fragment: LoginFragment) :
    TextWatcher {
  override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    (binding.holder.holder as LinearLayout).visibility = View.GONE
  }

  override fun afterTextChanged(editable: Editable?) {
    binding.button.setButtonEnabled(fragment.isFormValid())
  }
}
