/*
 * Re-evaluates the change-PIN fragment's button state each time it is invoked.
 */
package settings.ui.callbacks

import com.evbeno.settings.ui.fragment.ChangePinFragment

class ChangePinInvalidator(
    private val fragment: ChangePinFragment
) : Function0<Unit> {
    override fun invoke() {
        ChangePinFragment.updateButtonState(fragment)
    }
}
