/*
 * With kind 0, enables the recovery button only while the email input is valid; any other kind
 * clicks that button, but only if it is enabled.
 */
package login2

import com.evbeno.user.ui.input.Email
import login.EmailRecoveryBinding
import kotlin.jvm.internal.Lambda

class ButtonStateLambda(val binding: EmailRecoveryBinding, val kind: Int) :
    Lambda<kotlin.Unit>(0), () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> {
        binding.holder.setButtonEnabled((binding.payload as Email).isValid())
      }
      else -> {
        if (binding.holder.button.isEnabled) binding.holder.button.performClick()
      }
    }
  }
}
