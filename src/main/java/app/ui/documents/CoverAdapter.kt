/*
 * Shows each string in covers as one text row in a RecyclerView, inflating item_text and writing
 * the string at the bound position into the holder's text view.
 */
package app.ui.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ItemTextBinding

class CoverAdapter(private val covers: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the most recently
     * inflated row.
     */
    lateinit var binding : ItemTextBinding

    override fun getItemCount(): Int {
        return covers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false)
        binding = ItemTextBinding.bind(view)
        return CoverViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CoverViewHolder

        val item = covers[position]
        holder.coverText.text = item

    }
}
