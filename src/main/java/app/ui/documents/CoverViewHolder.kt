/*
 * Keeps the row's cover text view so that binding needs no view lookup.
 */
package app.ui.documents

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTextBinding

class CoverViewHolder(view: ItemTextBinding) : RecyclerView.ViewHolder(view.root) {
    val coverText: TextView = view.tvCover
}
