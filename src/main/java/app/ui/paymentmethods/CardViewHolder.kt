/*
 * Holds one inflated card row's views, taken once from the binding so the adapter can fill them on
 * each bind without looking them up again. It also keeps the adapter, whose listener and
 * deleteMode the bind step reads through the holder.
 */
package app.ui.paymentmethods

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ui.payment.CardPaymentBinding

class CardViewHolder(adapter: PaymentMethodsAdapter, view: CardPaymentBinding) :
    RecyclerView.ViewHolder(view.root) {
    val adapter: PaymentMethodsAdapter
    val panText: TextView
    val expDateText: TextView
    val activeCheckBox: CheckBox
    val expiredCardLayout: LinearLayout
    val updateButton: MaterialButton
    val deleteIcon: ImageView

    init {
        this.adapter = adapter
        panText = view.tvCardPan
        expDateText = view.tvExpDate
        activeCheckBox = view.cbIsActive
        expiredCardLayout = view.llExpiredCard
        updateButton = view.btnUpdateCard
        deleteIcon = view.ivDelete
    }
}
