/*
 * Builds a two-button action dialog from the dialog_action layout. onCreateView checks that every
 * required child exists and keeps the root and both buttons in binding. onViewCreated then wires
 * the buttons to ActionDialogClickListener: btn_cancel only closes the dialog, and btn_exit runs
 * buttonLogic first. binding must be filled by onCreateView before onViewCreated reads it.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.consent.BaseDialogFragment
import app.consent.ClickCallback
import app.fragment.callbacks.AuthCallbacks
import androidx.viewbinding.ViewBindings
import com.evbeno.selflink.R
import com.google.android.material.button.MaterialButton

class ActionDialogFragment : BaseDialogFragment() {

    /**
     * Null until onCreateView succeeds, and never cleared in this class.
     */
    var binding: AuthCallbacks? = null
    /**
     * Read only when btn_exit is clicked, where it is cast to ActionHolder. If it is unset, the
     * read throws UninitializedPropertyAccessException, and any other ClickCallback type fails the
     * cast.
     */
    lateinit var buttonLogic: ClickCallback

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.dialog_action, container, false)
        // resourceId always holds the id being checked, so when a lookup fails, the exception
        // below names exactly that view.
        var resourceId: Int = R.id.btn_exit
        val button = ViewBindings.findChildViewById<View>(view, resourceId) as MaterialButton?
        if (button != null) {
            resourceId = R.id.btn_cancel
            val button2 = ViewBindings.findChildViewById<View>(view, resourceId) as MaterialButton?
            if (button2 != null) {
                resourceId = R.id.imageV
                // The image, button row and title texts are only checked for presence, not kept.
                if ((ViewBindings.findChildViewById<View>(view, resourceId) as ImageView?) != null) {
                    resourceId = R.id.llButtons
                    if ((ViewBindings.findChildViewById<View>(view, resourceId) as LinearLayout?) != null) {
                        resourceId = R.id.textV
                        if ((ViewBindings.findChildViewById<View>(view, resourceId) as TextView?) != null) {
                            resourceId = R.id.txtSubTitle
                            if ((ViewBindings.findChildViewById<View>(view, resourceId) as TextView?) != null) {
                                // The layout's root must be a LinearLayout for this cast.
                                val linearLayout = view as LinearLayout
                                this.binding = AuthCallbacks(linearLayout, button, button2)
                                return linearLayout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(resourceId)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding: AuthCallbacks = binding!!
        (viewBinding.secondView as MaterialButton).setOnClickListener(ActionDialogClickListener(this, 0))
        (viewBinding.firstView as MaterialButton).setOnClickListener(ActionDialogClickListener(this, 1))
    }

}
