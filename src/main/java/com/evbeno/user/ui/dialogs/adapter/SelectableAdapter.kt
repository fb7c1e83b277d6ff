package com.evbeno.user.ui.dialogs.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The rows of a picker wheel: one line of text per item. */
class SelectableAdapter : RecyclerView.Adapter<SelectableAdapter.ItemHolder>() {

    private var items: List<Any> = emptyList()

    class ItemHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setItems(newItems: List<Any>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val height = (48 * parent.resources.displayMetrics.density).toInt()
        return ItemHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            gravity = Gravity.CENTER
        })
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.text.text = items[position].toString()
    }

    override fun getItemCount(): Int = items.size
}
