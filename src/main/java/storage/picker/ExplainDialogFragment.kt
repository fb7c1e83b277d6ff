/*
 * Shows a cancelable dialog that explains the file picker's permission request: its first view
 * shows formatted text from a string resource, and its second view cancels the dialog.
 */
package storage.picker

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.consent.BaseDialogFragment
import N7.DialogBinding
import com.evbeno.documentation.R

class ExplainDialogFragment : BaseDialogFragment() {
    private var binding: DialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // onViewCreated reads binding, so onCreateView must run first.
        binding = DialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping outside the dialog also cancels it, just as the second view does.
        dialog?.setCanceledOnTouchOutside(true)

        binding!!.apply {
            // The resource is parsed as HTML in legacy mode, so tags in it become styled text
            // rather than literal characters.
            first.text = Html.fromHtml(
                getString(R.string.file_picker_permission_dialog_text),
                Html.FROM_HTML_MODE_LEGACY,
            )
            second.setOnClickListener { dialog?.cancel() }
        }
    }

    companion object
}
