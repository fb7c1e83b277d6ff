package app.databinding

import android.view.View
import android.widget.TextView
import app.R

/** A document's row (item_document). */
class ItemDocumentBinding(@JvmField val root: View, @JvmField val tvDocumentName: TextView) {
    companion object {
        fun bind(view: View) = ItemDocumentBinding(view, view.findViewById(R.id.tvDocumentName))
    }
}
