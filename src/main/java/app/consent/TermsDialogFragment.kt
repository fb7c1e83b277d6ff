/*
 * Shows terms and conditions, given as HTML, in a bottom sheet that opens expanded and cannot be
 * dragged. newInstance stores the text and an agree callback in fields. onViewCreated renders the
 * text and wires the third view's button to ActionClickListener. acceptTermsAndCond runs the
 * callback before closing the sheet.
 */
package app.consent

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import databinding.DialogBinding
import ui.ActionClickListener
import com.evbeno.user.R

class TermsDialogFragment : BottomSheetDialogFragment() {

    var binding: DialogBinding? = null
    var termsAndConditions = ""
    var onAgreeCallback: (() -> Unit)? = null

    companion object {

        fun newInstance(termsAndCond: String, callBack: () -> Unit): TermsDialogFragment {
            val fragment = TermsDialogFragment()
            fragment.termsAndConditions = termsAndCond
            fragment.onAgreeCallback = callBack
            return fragment
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialogBinding = DialogBinding.bind(inflater.inflate(R.layout.dialog_terms, container, false))
        binding = dialogBinding
        return dialogBinding.second as LinearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding!!) {
            (third as MaterialButton).setOnClickListener(ActionClickListener(this@TermsDialogFragment, 2))
            // With empty terms, the text view keeps whatever the layout gave it and no scroll
            // listener is added.
            if (termsAndConditions.isNotEmpty()) {
                // Legacy mode separates block elements such as paragraphs with blank lines.
                val textWithHtml: Spanned = Html.fromHtml(termsAndConditions, Html.FROM_HTML_MODE_LEGACY)
                val termsText = fifth as TextView
                termsText.text = textWithHtml
                // Inside this block, this is the DialogBinding and not the fragment, which is the
                // owner type that ScrollChangeListener expects for type 0.
                termsText.viewTreeObserver?.addOnScrollChangedListener(ScrollChangeListener(this, 0))
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
            val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            behavior?.skipCollapsed = true
            behavior?.isDraggable = false

        }
        return dialog
    }

    /** The terms were accepted: the signature screen is told, and the sheet closes. */
    fun acceptTermsAndCond() {
        // With no callback set, as when the fragment is built without newInstance, the sheet just
        // closes.
        onAgreeCallback?.invoke()
        dismiss()
    }
}
