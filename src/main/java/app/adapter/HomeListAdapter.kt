package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.document.model.SectionItem

/** The documentation sections of the home, a row each. */
class HomeListAdapter : ListAdapter<SectionItem, HomeListAdapter.Holder>(Same) {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = getItem(position).title
    }

    private object Same : DiffUtil.ItemCallback<SectionItem>() {
        override fun areItemsTheSame(a: SectionItem, b: SectionItem) = a == b
        override fun areContentsTheSame(a: SectionItem, b: SectionItem) = a == b
    }
}
