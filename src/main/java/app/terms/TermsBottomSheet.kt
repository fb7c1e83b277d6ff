/*
 * Shows the terms and conditions in a bottom sheet. onCreateView inflates info_item, checks that
 * the close button, scroll view and both text views exist, and keeps the root and the terms_common
 * text view in binding. onViewCreated then renders termsAndCond as HTML into that text view.
 * termsAndCond is lateinit and must be assigned before the sheet's view is created, or reading it
 * throws.
 */
package app.terms

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import infobinding.InfoItemBinding

class TermsBottomSheet : BottomSheetDialogFragment() {

    var binding: InfoItemBinding? = null
    lateinit var termsAndCond: String

    companion object

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.info_item, container, false)
        // resourceId follows each lookup, so the exception at the end names the first missing
        // view.
        var resourceId = R.id.terms_close
        if ((ViewBindings.findChildViewById(view, resourceId) as ImageButton?) != null) {
            resourceId = R.id.scroll_terms
            if ((ViewBindings.findChildViewById(view, resourceId) as NestedScrollView?) != null) {
                resourceId = R.id.terms_common
                val textView = ViewBindings.findChildViewById(view, resourceId) as TextView?
                if (textView != null) {
                    resourceId = R.id.terms_info
                    if ((ViewBindings.findChildViewById(view, resourceId) as TextView?) != null) {
                        // The layout root must be a LinearLayout for this cast.
                        val linearLayout = view as LinearLayout
                        this.binding = InfoItemBinding(
                            linearLayout,
                            textView
                        )
                        return linearLayout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(resourceId)))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val viewBinding: InfoItemBinding = binding!!
        // FROM_HTML_MODE_LEGACY separates block-level elements with blank lines.
        val content: Spanned = Html.fromHtml(termsAndCond, Html.FROM_HTML_MODE_LEGACY)
        (viewBinding.textView as TextView).text = content
    }

}
