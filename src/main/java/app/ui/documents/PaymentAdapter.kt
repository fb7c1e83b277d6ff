/*
 * Shows PaymentDS items in a RecyclerView, using one row layout for the whole list, standard or
 * flex, chosen by a single flag. Each bind looks up the row's views, stores them on the
 * PaymentViewHolder and then calls bindPayment. In flex mode it also fills the fixed and variable
 * amounts, vehicle usage, the per-day price and a total.
 */
package app.ui.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import policy.data.PaymentDS
import app.helpers.TextUtils2
import app.R
import download.DownloadPermissionRequester

class PaymentAdapter(val flexEnabled: Boolean, var payments: List<PaymentDS>, val listener: DownloadPermissionRequester) : RecyclerView.Adapter<PaymentViewHolder>() {

    override fun getItemCount(): Int {
        return payments.size
    }
    /**
     * The position is used as the item id, so ids follow positions rather than payments;
     * RecyclerView only uses them when stable ids are turned on.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    /**
     * Every row gets the same view type, 1 when flexEnabled and 0 otherwise, so one list never
     * mixes the two layouts.
     */
    override fun getItemViewType(position:Int) = if(flexEnabled) 1 else 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        // Type 0 inflates payment_item and any other type inflates flex_payment_item; passing
        // false leaves attaching the view to RecyclerView.
        if(viewType ==0){
            return PaymentViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.payment_item, parent, false))
        }else
            return PaymentViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.flex_payment_item, parent, false))
    }

    /**
     * View lookups run on every bind rather than once per holder, and the holder fields are always
     * assigned before bindPayment runs.
     */
    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        var item = payments[position]
        val view = holder.itemView
        // This branch uses the flex_ IDs, so it has to agree with the flex layout inflated in
        // onCreateViewHolder.
        if(holder.callback.flexEnabled){
            holder.policyNumberText = view.findViewById<TextView>(R.id.flex_policy_number)
            holder.insurerText = view.findViewById<TextView>(R.id.flex_insurer)
            holder.statusText = view.findViewById<TextView>(R.id.flex_status)
            holder.noteText = view.findViewById<TextView>(R.id.flex_note)
            holder.dateText = view.findViewById<TextView>(R.id.flex_date)
            holder.tvAmount = view.findViewById<TextView>(R.id.flex_amount)
            holder.contentLayout = view.findViewById<ConstraintLayout>(R.id.flex_content_layout)
            holder.detailsLayout = view.findViewById<ConstraintLayout>(R.id.flex_details_layout)
            holder.tvFlexBreakDown = view.findViewById<TextView>(R.id.flex_break_down)
            holder.tvFlexBreakDownVariable = view.findViewById<TextView>(R.id.flex_break_down_variable)
            holder.tvVehicleUsage = view.findViewById<TextView>(R.id.flex_vehicle_usage)
            holder.tvVariablePerDayAmount = view.findViewById<TextView>(R.id.flex_variable_per_day_amount)
            holder.bindPayment(item)
            val flexBreakDown = view.context.getString(R.string.price_format, TextUtils2.formatNumber(item.fixedAmount, "%.2f"))
            // The fixed part ends with " + " so that it reads as the first term of a sum with the
            // variable amount.
            holder.tvFlexBreakDown.text = TextUtils2.stripZeroDecimals(flexBreakDown) + " + "
            // variableAmount is non-null-asserted and throws NullPointerException when it is
            // missing. The same value feeds the total, e.g. fixed 20.5 plus variable 4.25 gives
            // 24.75 before formatting.
            val variableAmount = item.variableAmount!!
            val flexBreakDownVariable = view.context.getString(R.string.price_format, TextUtils2.formatNumber(variableAmount, "%.2f"))
            holder.tvFlexBreakDownVariable.text = TextUtils2.stripZeroDecimals(flexBreakDownVariable)
            // vehicleUsage is passed as its toString text into vehicle_usage_format, without the
            // two-decimal formatting used for amounts.
            holder.tvVehicleUsage.text = view.context.getString(R.string.vehicle_usage_format, item.vehicleUsage.toString())
            // variablePerDayAmount is also non-null-asserted, and unlike the other amounts its
            // text is not passed through stripZeroDecimals.
            holder.tvVariablePerDayAmount.text = view.context.getString(R.string.price_per_day_format, TextUtils2.formatNumber(item.variablePerDayAmount!!, "%.2f"))
            // Total shown is the fixed part plus the variable part
            val strippedFlexAmount = view.context.getString(R.string.price_format, TextUtils2.formatNumber(item.fixedAmount + variableAmount, "%.2f"))
            holder.tvAmount.text = TextUtils2.stripZeroDecimals(strippedFlexAmount)
        } else {
            holder.policyNumberText = view.findViewById<TextView>(R.id.policy_number)
            holder.insurerText = view.findViewById<TextView>(R.id.insurer)
            holder.statusText = view.findViewById<TextView>(R.id.status)
            holder.noteText = view.findViewById<TextView>(R.id.note)
            holder.dateText = view.findViewById<TextView>(R.id.date)
            holder.tvAmount = view.findViewById<TextView>(R.id.amount)
            holder.contentLayout = view.findViewById<ConstraintLayout>(R.id.content_layout)
            holder.detailsLayout = view.findViewById<ConstraintLayout>(R.id.details_layout)
            // Standard rows use the unprefixed IDs and set none of the flex fields.
            holder.bindPayment(item)
        }
    }
}
