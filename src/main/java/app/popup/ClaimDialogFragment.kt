/*
 * Builds a two-page claim dialog: onCreateView inflates the popup layout and gathers its required
 * views into a ClaimDialogBinding, and onViewCreated fills in the body text and wires both buttons
 * to DialogButtonClickListener. The listeners then read this fragment's public fields, so the host
 * must assign daysRemaining and both callbacks before the user can click. isTow is read only once,
 * when the view is created, so changing it afterwards has no effect on the text already shown.
 */
package app.popup

import com.evbeno.home.R
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.consent.BaseDialogFragment
import com.google.android.material.button.MaterialButton

class ClaimDialogFragment : BaseDialogFragment() {
    /**
     * Stays null until onCreateView succeeds; both onViewCreated and the listeners dereference it
     * with !!.
     */
    var binding: ClaimDialogBinding? = null
    /**
     * Read only when the secondary button is clicked; if it was never assigned, that click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var daysRemaining: String
    var isTow: Boolean = false
    lateinit var onOpenDocumentation: Function0<Unit>
    lateinit var onCheckPolitics: Function0<Unit>

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val inflate = layoutInflater.inflate(R.layout.popup, viewGroup, false)
        // bindId always holds the ID of the view being looked up, so on failure it names the first
        // missing view; for example, if claim_days_text2 is absent, the message reports that ID's
        // resource name.
        var bindId = R.id.claim_button_primary
        val button = ViewBindings.findChildViewById<MaterialButton>(inflate, bindId)
        if (button != null) {
            bindId = R.id.claim_button_secondary
            val button2 = ViewBindings.findChildViewById<MaterialButton>(inflate, bindId)
            if (button2 != null) {
                bindId = R.id.claim_days_text
                val twoDaysRemaining = ViewBindings.findChildViewById<TextView>(inflate, bindId)
                if (twoDaysRemaining != null) {
                    bindId = R.id.claim_days_text2
                    val textView2 = ViewBindings.findChildViewById<TextView>(inflate, bindId)
                    if (textView2 != null) {
                        bindId = R.id.claim_title_text
                        val twoTitle = ViewBindings.findChildViewById<TextView>(inflate, bindId)
                        if (twoTitle != null) {
                            // The root of R.layout.popup must be a LinearLayout, or this cast
                            // throws ClassCastException.
                            val linearLayout = inflate as LinearLayout
                            binding = ClaimDialogBinding(linearLayout, button, button2, twoDaysRemaining, textView2, twoTitle)
                            return linearLayout
                        }
                    }
                }
            }
        }

        val resourceName = inflate.resources.getResourceName(bindId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(inflate: View, bundle: Bundle?) {
        super.onViewCreated(inflate, bundle)
        binding!!.run {
            val string =
                Html.fromHtml(
                    getString(
                        if (isTow) R.string.claim_tow_body
                        else R.string.claim_other_body
                    ),
                    Html.FROM_HTML_MODE_COMPACT
                )
            // The body text comes from one of two HTML strings, chosen by isTow.
            bodyText.text = string

            // Type 0 runs onOpenDocumentation and then dismisses the dialog.
            val dialogFirstListener = DialogButtonClickListener(this@ClaimDialogFragment, 0)
            firstButton.setOnClickListener(dialogFirstListener)

            // Type 1 keeps the dialog open and switches it to the remaining-days page.
            val dialogSecondListener = DialogButtonClickListener(this@ClaimDialogFragment, 1)
            secondButton.setOnClickListener(dialogSecondListener)
        }
    }

    companion object
}
