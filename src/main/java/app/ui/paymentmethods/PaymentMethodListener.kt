package app.ui.paymentmethods

import app.payment.PaymentMethod

/** What the rows of the card list report: a card's active box changed, a card's delete icon tapped. */
interface PaymentMethodListener {
    fun onPaymentMethodChecked(paymentMethod: PaymentMethod, isChecked: Boolean)

    fun onPaymentMethodDeleted(paymentMethod: PaymentMethod)
}
