package com.evbeno.user.ui.dialogs.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The rows of a picker's wheel: one line of text per item. */
class SelectableAdapter : RecyclerView.Adapter<SelectableAdapter.Holder>() {
    private var items: List<Any> = emptyList()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setItems(list: List<Any>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, parent.resources.displayMetrics).toInt()
        return Holder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            gravity = Gravity.CENTER
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position].toString()
    }

    override fun getItemCount() = items.size
}
