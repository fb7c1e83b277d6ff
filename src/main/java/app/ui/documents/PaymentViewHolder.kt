/*
 * Fills a payment row from a PaymentDS: a formatted month header, the raw date, the split policy
 * number, the paid status, the amount, and which of two layouts is shown. A paid row with a
 * receipt shows a details area. Clicking it goes through ItemClickListener with discriminator 1
 * and asks the PaymentAdapter's listener to download that receipt.
 */
package app.ui.documents

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.helpers.DateUtils
import app.helpers.TextUtils2
import com.evbeno.user.core.App
import policy.data.PaymentDS
import java.util.Locale

class PaymentViewHolder(val callback: PaymentAdapter, view: View) : RecyclerView.ViewHolder(view) {
    /**
     * None of these views are assigned in this class. Each must be set before bindPayment runs, or
     * accessing it throws UninitializedPropertyAccessException.
     */
    lateinit var dateText : TextView
    lateinit var noteText : TextView
    lateinit var statusText: TextView
    lateinit var insurerText : TextView
    lateinit var policyNumberText : TextView
    lateinit var tvAmount : TextView
    lateinit var contentLayout : ConstraintLayout
    lateinit var detailsLayout : ConstraintLayout
    lateinit var tvFlexBreakDown : TextView
    lateinit var tvFlexBreakDownVariable : TextView
    lateinit var tvVehicleUsage : TextView
    lateinit var tvVariablePerDayAmount : TextView

    fun bindPayment(payment: PaymentDS) {
        val date = payment.date
        // Expects the date as "dd-MM-yyyy". The header shows the capitalized month and year, and
        // the raw date goes to the note.
        this.dateText.text = TextUtils2.capitalizeWords(DateUtils.reformatDate(date, "dd-MM-yyyy", "MMMM yyyy"))
        this.noteText.text = date
        val number = payment.number
        // For 123/4 the policy text is 123 and the insurer text is /4. Without a slash, both calls
        // return the whole number.
        this.policyNumberText.text = number.substringBefore("/")
        val total = number.substringAfter("/")
        this.insurerText.text = "/${total}"
        val isPayed = payment.isPaid

        this.statusText.text = if(isPayed) {
            itemView.context.getString(R.string.payment_payed)
        } else {
            itemView.context.getString(R.string.payment_not_payed)
        }

        this.contentLayout.visibility = if(isPayed) View.GONE else View.VISIBLE
        // Shown only when the payment is paid and a receipt exists, which keeps the receipt
        // non-null for the forced unwrap in ItemClickListener.
        this.detailsLayout.visibility = if(isPayed && payment.receipt != null) View.VISIBLE else View.GONE
        detailsLayout.setOnClickListener(ItemClickListener(callback, payment, 1))
        val app = itemView.context
        val lang = App.holder.get().getLanguage()
        // With a null locale, String.format applies no localization, so 12.5 is written as 12.50
        // with a dot.
        val locale = if(lang != null) Locale(lang) else null
        val price = app.getString(
            R.string.payment_price,
            String.format(locale, "%.2f", payment.amount),
        )
        this.tvAmount.text = TextUtils2.stripHtml(price)
    }
}
