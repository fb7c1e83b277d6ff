/*
 * Shows payment methods as card rows and routes row events to one PaymentMethodListener. Each bind
 * masks the number, trims the expiry, sets the checkbox and wires fresh checked and delete
 * listeners for that row's item; deleteMode picks checkbox or delete icon, and a change to it
 * shows only on rows bound afterwards.
 */
package app.ui.paymentmethods

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.payment.PaymentMethod
import com.evbeno.paymentmethods.R
import ui.payment.CardPaymentBinding

class PaymentMethodsAdapter(
    paymentMethods: List<PaymentMethod>,
    listener: PaymentMethodListener
) : RecyclerView.Adapter<CardViewHolder>() {

    val paymentMethods: List<PaymentMethod>
    val listener: PaymentMethodListener
    lateinit var binding: CardPaymentBinding
    var deleteMode: Boolean = false

    init {
        this.paymentMethods = paymentMethods
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return paymentMethods.size
    }

    override fun onBindViewHolder(viewHolder: CardViewHolder, i: Int) {
        val paymentMethod = paymentMethods.get(i)
        var panNumber = paymentMethod.panNumber
        // Keeps the last four characters, e.g. 1234567812345678 shows as **** 5678; a shorter
        // number is shown whole.
        panNumber = panNumber.takeLast(4)
        viewHolder.panText.setText("**** $panNumber")
        // substring(2) drops the first two characters, e.g. 122026 becomes 2026, so a non-null
        // expiry must be at least two characters long.
        paymentMethod.expDate?.let { viewHolder.expDateText.setText(it.substring(2)) }
        var isActive = paymentMethod.isActive
        // Clearing the old listener first keeps setChecked on a recycled holder from reporting a
        // change for the previous item.
        viewHolder.activeCheckBox.setOnCheckedChangeListener(null)
        viewHolder.activeCheckBox.setChecked(isActive)
        viewHolder.activeCheckBox.setOnCheckedChangeListener(
            PaymentMethodCheckedListener(
                viewHolder.adapter,
                paymentMethod
            )
        )
        var expNotify = paymentMethod.expNotify
        if (expNotify == null) {
            expNotify = false
        }
        val showExpired: Boolean = expNotify
        val visible = 0
        // 8 is View.GONE, so the hidden views take no space; a null expNotify counts as false.
        viewHolder.expiredCardLayout.setVisibility(if (showExpired) visible else 8)
        viewHolder.updateButton.setVisibility(if (showExpired) visible else 8)
        viewHolder.activeCheckBox.setVisibility(if (viewHolder.adapter.deleteMode) 8 else visible)
        viewHolder.deleteIcon.setVisibility(if (viewHolder.adapter.deleteMode) visible else 8)
        viewHolder.deleteIcon.setOnClickListener(PaymentClickListener(0, viewHolder.adapter, paymentMethod))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.card_payment_method, viewGroup, false)
        val bind = CardPaymentBinding.bind(view)
        // binding keeps only the most recently inflated row; each holder reads from its own
        // binding.
        this.binding = bind
        return CardViewHolder(this, binding)
    }
}
