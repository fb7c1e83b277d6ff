/*
 * Callback that, when run, asks the recovery-password fragment to refresh its update button
 * through the static updateButtonState helper.
 */
package recoverypassword

import com.evbeno.recoverypassword.ui.fragment.RecoveryPasswordFragment

class BackNavigationAction(val fragment: RecoveryPasswordFragment, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> RecoveryPasswordFragment.updateButtonState(fragment)
            else -> RecoveryPasswordFragment.updateButtonState(fragment)
        }
    }
}
