/*
 * Shows a bottom sheet with the share info text. onCreateView inflates the binding and stores it,
 * and onViewCreated then reads it to fill the text view with the HTML-formatted string resource.
 */
package app.share.sheet

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sharebinding.InfoBottomSheetBinding

class InfoBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView so onViewCreated can reach the inflated views.
     */
    private var binding: InfoBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = InfoBottomSheetBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment lifecycle runs onCreateView before onViewCreated, so the binding is set
        // when this runs.
        val binding = this.binding!!
        // Legacy mode parses the resource's HTML tags into a styled Spanned that the text view can
        // display.
        val bottomSheetText = Html.fromHtml(getString(com.evbeno.velmetix.R.string.share_win_info), Html.FROM_HTML_MODE_LEGACY)
        binding.bottomSheetText.text = bottomSheetText
    }

    companion object
}
