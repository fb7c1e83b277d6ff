/*
 * Builds the claim dialog on demand, filling in the remaining days, the tow flag and
 * HomeFragmentAction callbacks 0 and 1.
 */
package app.home

import app.popup.ClaimDialogFragment
import com.evbeno.home.ui.fragment.HomeFragment
import java.util.Locale

class PolicyDetailsSheetFactory(private val fragment: HomeFragment) : () -> Any {

    override fun invoke(): Any {
        // If documentation is null, the safe call yields null and toString turns it into the text
        // "null".
        val daysRemaining = fragment.app.documentation?.remainingDays.toString()
        // Both sides are lowercased with the default locale, so the substring match ignores case.
        val isTow = fragment.policySelected.product.lowercase(Locale.getDefault())
                .contains("Terceros básico".lowercase(Locale.getDefault()))
        val onCheckPolitics = HomeFragmentAction(fragment, 0)
        val onOpenDocumentation = HomeFragmentAction(fragment, 1)
        val dialog = ClaimDialogFragment()
        dialog.daysRemaining = daysRemaining
        dialog.isTow = isTow
        dialog.onCheckPolitics = onCheckPolitics
        dialog.onOpenDocumentation = onOpenDocumentation
        return dialog
    }
}
