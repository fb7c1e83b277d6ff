/*
 * Action that submits the form by clicking the inner button of the update control from code, and
 * does so only when the fragment reports the form as valid.
 */
package recoverypassword

import com.evbeno.recoverypassword.ui.fragment.RecoveryPasswordFragment
import com.evbeno.user.ui.HelloLoadingButton
import recovery.callback.RecoveryPasswordBinding

class ButtonClickAction(
    private val fragment: RecoveryPasswordFragment,
    private val binding: RecoveryPasswordBinding
) : Function0<Unit> {
    override fun invoke() {
        if (fragment.isFormValid()) (binding.btnUpdate as HelloLoadingButton).button.performClick()
    }
}
