/*
 * Shows a bottom-sheet card form whose pay button depends on the holder, number, expiry and CVV
 * inputs all being valid. onCreateView inflates the layout, checks each required child and builds
 * the binding by hand. onViewCreated relies on that binding: it attaches one CardTextWatcher to
 * all four text fields, sets the initial button state and wires the close and pay listeners. The
 * fragment itself is passed to the watcher and listeners. When the dialog is dismissed, the four
 * inputs are emptied.
 */
package paymentmethods.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.payment.ui.FragmentClickListener
import app.ui.paymentmethods.PaymentClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.evbeno.paymentmethods.R
import com.evbeno.paymentmethods.ui.input.CVV
import com.evbeno.paymentmethods.ui.input.CardNumber
import com.evbeno.paymentmethods.ui.input.ExpirationDate
import com.evbeno.paymentmethods.ui.input.HolderName
import app.payment.CardDetails
import app.payment.ui.CardIgnoringAction
import ui.payment.CardPaymentDialogBinding
import androidx.viewbinding.ViewBindings

class CardPaymentDialog: BottomSheetDialogFragment() {

    /**
     * This is null until onCreateView runs, and every method that dereferences it with !! needs
     * the view to have been created first.
     */
    var binding: CardPaymentDialogBinding? = null
    /**
     * This is a public handler for accepted card details, and it defaults to CardIgnoringAction
     * until something assigns another.
     */
    var onAcceptButton: (CardDetails) -> Unit = CardIgnoringAction

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.card_payment, container, false)
        // Each required child is looked up in turn, and a missing one aborts creation with a
        // NullPointerException naming its resource; only the first missing view is reported.
        val closeView = ViewBindings.findChildViewById<View>(view, R.id.closeView) as ImageView?
        if (closeView == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.closeView)}")
        }
        val payButton = ViewBindings.findChildViewById<View>(view, R.id.payButton) as MaterialButton?
        if (payButton == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.payButton)}")
        }
        val numberInput = ViewBindings.findChildViewById<View>(view, R.id.numberInput) as CardNumber?
        if (numberInput == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.numberInput)}")
        }
        val cvvInput = ViewBindings.findChildViewById<View>(view, R.id.cvvInput) as CVV?
        if (cvvInput == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cvvInput)}")
        }
        val dateInput = ViewBindings.findChildViewById<View>(view, R.id.dateInput) as ExpirationDate?
        if (dateInput == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.dateInput)}")
        }
        val holderInput = ViewBindings.findChildViewById<View>(view, R.id.holderInput) as HolderName?
        if (holderInput == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.holderInput)}")
        }
        val screenTitle = ViewBindings.findChildViewById<View>(view, R.id.screenTitle) as TextView?
        if (screenTitle == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.screenTitle)}")
        }
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val constraintLayout =
            view as ConstraintLayout
        binding = CardPaymentDialogBinding(
            constraintLayout,
            closeView,
            payButton,
            numberInput,
            cvvInput,
            dateInput,
            holderInput
        )
        return constraintLayout

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding!!

        // A single watcher instance serves all four fields, so an edit in any of them is handled
        // the same way with the same binding and fragment.
        val formTextWatcher = CardTextWatcher(binding, this)
        binding.holderInput.helloEt.addTextChangedListener(formTextWatcher)
        binding.numberInput.helloEt.addTextChangedListener(formTextWatcher)
        binding.dateInput.helloEt.addTextChangedListener(formTextWatcher)
        binding.cvvInput.helloEt.addTextChangedListener(formTextWatcher)

        // The button state is taken from whatever the inputs hold at setup, before any typing
        // happens.
        binding.payButton.isEnabled = isFormValid()

        // Both listeners receive this fragment, and the pay listener also receives the binding.
        binding.closeView.setOnClickListener(FragmentClickListener(2, this))
        binding.payButton.setOnClickListener(PaymentClickListener(1, binding, this))
    }

    /**
     * This returns true only if all four inputs validate; && short-circuits in holder, number,
     * date, CVV order, so the remaining isValid calls are skipped once one fails.
     */
    fun isFormValid(): Boolean {
        val binding = this.binding!!

        return binding.holderInput.isValid() &&
                binding.numberInput.isValid() &&
                binding.dateInput.isValid() &&
                binding.cvvInput.isValid()
    }

    /**
     * super.onDismiss runs first, and then each of the four inputs is set to empty text.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val binding = this.binding!!
        // Limpiar el texto de los inputs.
        binding.holderInput.setInputText("")
        binding.numberInput.setInputText("")
        binding.dateInput.setInputText("")
        binding.cvvInput.setInputText("")
    }

    companion object{

    }
}
