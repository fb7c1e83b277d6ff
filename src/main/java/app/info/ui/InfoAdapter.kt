/*
 * Shows info items in a RecyclerView, one inflated card per row, and fills each card's title and
 * description on bind; tapping a card runs that item's callback.
 */
package app.info.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.info.R
import app.info.databinding.InfoItemBinding

class InfoAdapter(val items: ArrayList<InfoItem>) : RecyclerView.Adapter<ItemViewHolder>() {
    /**
     * Reassigned each time a view holder is created, so it only references the most recently
     * inflated row; binding looks views up through the holder instead.
     */
    private lateinit var binding: InfoItemBinding

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        val infoItem = items[position]
        //@formatter:off
        with (holder.itemView) {
            findViewById<TextView>(R.id.title).text = infoItem.title
            findViewById<TextView>(R.id.description).text = infoItem.description
            findViewById<ConstraintLayout>(R.id.info_card).setOnClickListener(InfoItemClickListener(infoItem))
        }
        //@formatter:on
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.info_item, parent, false)
        binding = InfoItemBinding.bind(view)
        return ItemViewHolder(binding.root)
    }
}
