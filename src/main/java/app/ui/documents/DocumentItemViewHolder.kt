/*
 * Holds the document name text view and the owning adapter, which DocumentAdapter passes in when
 * it creates the row.
 */
package app.ui.documents

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDocumentBinding

class DocumentItemViewHolder(val adapter: DocumentAdapter, view: ItemDocumentBinding) : RecyclerView.ViewHolder(view.root) {
    val documentNameText: TextView = view.tvDocumentName
}
