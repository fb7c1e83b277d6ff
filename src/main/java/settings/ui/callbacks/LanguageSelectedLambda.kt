/*
 * Stores the picked locale on the fragment and enables the list's action button, so the button
 * becomes usable once any locale is selected.
 */
package settings.ui.callbacks

import binding.ListBinding
import com.google.android.material.button.MaterialButton
import com.evbeno.settings.ui.fragment.LanguageFragment
import java.util.Locale

internal class LanguageSelectedLambda(
    private val fragment: LanguageFragment,
    private val binding: ListBinding
) : (Locale) -> Unit {
    override fun invoke(selected: Locale) {
        fragment.currentLocale = selected
        (binding.actionView as MaterialButton).isEnabled = true
    }
}
