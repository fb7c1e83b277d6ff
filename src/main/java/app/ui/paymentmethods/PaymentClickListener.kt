/*
 * Handles two clicks chosen by kind: 0 reports the payment method in payload to the adapter's
 * listener for deletion, and any other value reads the card dialog's four inputs into CardDetails,
 * hands them to the dialog and dismisses it.
 */
package app.ui.paymentmethods

import android.view.View
import paymentmethods.dialog.CardPaymentDialog
import ui.payment.CardPaymentDialogBinding
import app.payment.CardDetails
import app.payment.PaymentMethod

class PaymentClickListener : View.OnClickListener {

    val payload: Any?
    val owner: Any?
    val kind: Int

    constructor(kind: Int, owner: Any?, payload: Any?) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
    }

    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> (this.owner as PaymentMethodsAdapter).listener.onPaymentMethodDeleted(this.payload as PaymentMethod)
            else -> {
                val binding = this.owner as CardPaymentDialogBinding
                val dialog = this.payload as CardPaymentDialog
                // CardDetails takes holder, number, date and cvv in that order; the text is read
                // at click time, not when the listener is built.
                val cardDetails = CardDetails(
                    binding.holderInput.getInputText(),
                    binding.numberInput.getInputText(),
                    binding.dateInput.getInputText(),
                    binding.cvvInput.getInputText()
                )
                dialog.onAcceptButton(cardDetails)
                dialog.dismiss()
            }
        }
    }
}
