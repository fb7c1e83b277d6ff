/*
 * Re-evaluates the change-password fragment's button state each time it is invoked, passing in the
 * fragment held here.
 */
package settings.ui.callbacks

import com.evbeno.settings.ui.fragment.ChangePasswordFragment

class ChangePasswordInvalidator(
    private val fragment: ChangePasswordFragment
) : Function0<Unit> {
    override fun invoke() {
        ChangePasswordFragment.updateButtonState(fragment)
    }
}
