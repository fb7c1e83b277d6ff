/*
 * Builds a message dialog from the dialog_message layout and shows the message text in a card.
 * onCreateView confirms each required view, wraps the card's tvMessage in an ActionHolder, and
 * stores it with the root and both buttons in a CardHolder. onViewCreated writes message into that
 * TextView and wires the buttons to MessageDialogClickListener: btn_exit only closes, and
 * btn_cancel runs buttonLogic before closing.
 */
package app.dialogs

import actions.ActionHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.consent.BaseDialogFragment
import app.consent.ClickCallback
import androidx.viewbinding.ViewBindings
import com.evbeno.selflink.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import ui.binding.CardHolder

class MessageDialogFragment : BaseDialogFragment() {

    /**
     * Read only when btn_cancel is tapped, where it is cast to SocketAuthListener, so it must be
     * assigned before then.
     */
    lateinit var buttonLogic: ClickCallback
    var binding: CardHolder? = null
    /**
     * Read once in onViewCreated, so it must be set before the view is created to be shown.
     */
    var message: String = ""

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate: View = inflater.inflate(R.layout.dialog_message, container, false)
        // resourceId tracks the view being looked up, so the final exception names the first one
        // missing.
        var resourceId: Int = R.id.btn_exit
        val button = ViewBindings.findChildViewById<View>(inflate, resourceId) as MaterialButton?
        if (button != null) {
            resourceId = R.id.btn_cancel
            val button2 = ViewBindings.findChildViewById<View>(inflate, resourceId) as MaterialButton?
            if (button2 != null) {
                resourceId = R.id.llButtons
                if ((ViewBindings.findChildViewById<View>(inflate, resourceId) as LinearLayout?) != null) {
                    resourceId = R.id.mcText
                    val cardView: View? = ViewBindings.findChildViewById<View>(inflate, resourceId)
                    if (cardView != null) {
                        resourceId = R.id.tvMessage
                        // tvMessage is searched inside the card rather than the whole layout, and
                        // if it is absent this throws at once, naming the id through the card's
                        // resources.
                        val textView: TextView = ViewBindings.findChildViewById<View>(cardView, resourceId) as TextView? ?: throw NullPointerException("Missing required view with ID: ".plus(cardView.getResources().getResourceName(resourceId)))
                        val materialCardView: MaterialCardView = cardView as MaterialCardView
                        // The ActionHolder becomes the CardHolder's third view; onViewCreated
                        // unwraps its view back to this TextView.
                        val actionHolder = ActionHolder(textView, 2)
                        resourceId = R.id.textV
                        if ((ViewBindings.findChildViewById<View>(inflate, resourceId) as TextView?) != null) {
                            resourceId = R.id.txtSubTitle
                            if ((ViewBindings.findChildViewById<View>(inflate, resourceId) as TextView?) != null) {
                                val linearLayout: LinearLayout = inflate as LinearLayout
                                this.binding = CardHolder(linearLayout, button, button2, actionHolder)
                                return linearLayout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(resourceId)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding: CardHolder = binding!!
        ((viewBinding.thirdView as ActionHolder).view as TextView).setText(message)
        (viewBinding.firstView as MaterialButton).setOnClickListener(MessageDialogClickListener(this, 0))
        (viewBinding.secondView as MaterialButton).setOnClickListener(MessageDialogClickListener(this, 1))
    }

}
