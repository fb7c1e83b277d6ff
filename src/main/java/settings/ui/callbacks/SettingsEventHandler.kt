/*
 * Routes settings events into fragments according to the kind fixed at construction. Each branch
 * casts both the fragment and the value to what it expects, so a kind paired with the wrong
 * fragment or value throws ClassCastException.
 */
package settings.ui.callbacks

import com.evbeno.settings.ui.fragment.ChangePinFragment
import com.evbeno.settings.ui.fragment.HacSettingsFragment
import com.evbeno.user.ui.input.Text
import app.settings.ui.HacSettingItem
import app.preferences.PreferenceViewModel
import app.ui.BaseFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SettingsEventHandler(
    private val fragment: BaseFragment,
    private val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        // Kinds 0-2 act on a HAC settings item, any other kind fills in the PIN screen's nick
        when (kind) {
            0 -> {
                val item = value as HacSettingItem
                (fragment as HacSettingsFragment).viewModel.updatePreference(item)
            }
            // Kinds 0 and 1 do exactly the same thing.
            1 -> {
                val item = value as HacSettingItem
                (fragment as HacSettingsFragment).viewModel.updatePreference(item)
            }
            2 -> {
                val item = value as HacSettingItem
                val viewModel: PreferenceViewModel = (fragment as HacSettingsFragment).viewModel
                // Kind 2 suspends inside the view model's scope on its default dispatcher, while
                // kinds 0 and 1 call the view model directly.
                viewModel.viewModelScope.launch { viewModel.setHiddenMode(item) }
            }
            else -> {
                val nick = value as String
                ((fragment as ChangePinFragment).binding!!.currentInput as Text).setInputText(nick)
            }
        }
    }
}
