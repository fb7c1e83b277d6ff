/*
 * Forwards every checked-state change of one row's checkbox to the adapter's listener, paired with
 * the payment method that row was bound to.
 */
package app.ui.paymentmethods

import android.widget.CompoundButton
import app.payment.PaymentMethod

class PaymentMethodCheckedListener : CompoundButton.OnCheckedChangeListener {

    val item: PaymentMethod

    val adapter: PaymentMethodsAdapter

    constructor(adapter: PaymentMethodsAdapter, item: PaymentMethod) {
        this.adapter = adapter
        this.item = item
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        this.adapter.listener.onPaymentMethodChecked(item, isChecked)
    }
}
