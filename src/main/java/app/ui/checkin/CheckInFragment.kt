/*
 * Shows the check-in dialog. onCreateView inflates the layout and checks that it has every
 * required view. onViewCreated then wires the two buttons and the checkbox to listener classes
 * that call back into this fragment. The callbacks must be set through newInstance before the
 * fragment is shown. The lateinit fields are not saved, so an instance the system recreates
 * removes itself.
 */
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
import app.callbacks.OneArgFunction
import com.evbeno.notification.R
import com.google.android.material.button.MaterialButton
import network.request.ResumeCallback

class CheckInFragment : BaseDialogFragment() {
    /**
     * Set only by newInstance; read by ButtonClickListener and CheckedChangeListener.
     */
    lateinit var buttonClickListener: ClickCallback
    lateinit var checkBoxCallback: OneArgFunction
    /**
     * Holds the root and the three views that get listeners; set in onCreateView and read in
     * onViewCreated.
     */
    private var binding: ResumeCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_check_in, container, false)
        // id always names the view being looked up, so a failed lookup is reported for that view.
        // For example, a layout without checkInConfirm throws with checkInConfirm's full resource
        // name.
        var id = R.id.checkInClose
        val closeButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (closeButton != null) {
            id = R.id.checkInConfirm
            val confirmButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (confirmButton != null) {
                id = R.id.checkInCheckLabel
                // The label, image, both layouts, title and body are only checked for presence and
                // are not kept.
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.checkInCheckBox
                    val checkBox = ViewBindings.findChildViewById<CheckBox>(view, id)
                    if (checkBox != null) {
                        id = R.id.checkInImage
                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                            id = R.id.checkInButtons
                            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                id = R.id.checkInCheck
                                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                    id = R.id.checkInTitle
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = R.id.checkInBody
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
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
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated instance has no callbacks, so it closes instead of waiting for input.
        if (!::buttonClickListener.isInitialized || !::checkBoxCallback.isInitialized) {
            // commitAllowingStateLoss lets the removal go through even after the state has been
            // saved.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        // Non-null here because onCreateView either sets it or throws.
        val binding = this.binding!!
        binding.confirmButton.setOnClickListener(ButtonClickListener(this, 0))
        binding.closeButton.setOnClickListener(ButtonClickListener(this, 1))
        binding.checkBox.setOnCheckedChangeListener(CheckedChangeListener(this))
    }

    companion object {
        /**
         * Sets both callbacks before any lifecycle method runs, which onViewCreated relies on.
         */
        fun newInstance(buttonClickListener: ClickCallback, checkBoxCallback: OneArgFunction) = CheckInFragment().apply {
            this.buttonClickListener = buttonClickListener
            this.checkBoxCallback = checkBoxCallback
        }
    }
}
