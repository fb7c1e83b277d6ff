package paymentmethods.dialog

import android.text.Editable
import android.text.TextWatcher
import ui.payment.CardPaymentDialogBinding

/** Shared by the sheet's four inputs: after each edit the accept button is enabled only for a valid form. */
class CardTextWatcher(private val binding: CardPaymentDialogBinding, private val dialog: CardPaymentDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        binding.payButton.isEnabled = dialog.isFormValid()
    }
}
