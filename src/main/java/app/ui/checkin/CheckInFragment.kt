package app.ui.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.consent.BaseDialogFragment
import app.consent.ClickCallback
import callbacks.OneArgFunction
import com.google.android.material.button.MaterialButton
import network.request.ResumeCallback

class CheckInFragment : BaseDialogFragment() {
    /**
     * Both callbacks are lateinit and must be assigned before the dialog is shown, or clicks and
     * toggles throw.
     */
    lateinit var buttonClickListener: ClickCallback
    lateinit var checkBoxCallback: OneArgFunction
    private var binding: ResumeCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(-2063335420, container, false)
        // id always holds the last view looked up, so a failed lookup names that view's resource
        // in the exception.
        var id = -2063400960
        val closeButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (closeButton != null) {
            id = -2063400959
            val confirmButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (confirmButton != null) {
                id = -2063400958
                // Views that are only checked for presence are not kept in the binding; only the
                // buttons and check box are.
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = -2063400957
                    val checkBox = ViewBindings.findChildViewById<CheckBox>(view, id)
                    if (checkBox != null) {
                        id = -2063400955
                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                            id = -2063400953
                            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                id = -2063400952
                                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                    id = -2063400940
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = -2063400939
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            // The inflated root must be a LinearLayout, or this
                                            // cast throws.
                                            val root = view as LinearLayout
                                            binding = ResumeCallback(root, closeButton, confirmButton, checkBox)
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is non-null here because onCreateView either set it or threw.
        val binding = this.binding!!
        // Action 0 opens notification settings; any other action dismisses the dialog.
        binding.confirmButton.setOnClickListener(ButtonClickListener(this, 0))
        binding.closeButton.setOnClickListener(ButtonClickListener(this, 1))
        binding.checkBox.setOnCheckedChangeListener(CheckedChangeListener(this))
    }

    companion object
}
