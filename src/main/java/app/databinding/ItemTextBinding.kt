package app.databinding

import android.view.View
import android.widget.TextView
import app.R

/** A cover's row (item_text). */
class ItemTextBinding(@JvmField val root: View, @JvmField val tvCover: TextView) {
    companion object {
        fun bind(view: View) = ItemTextBinding(view, view.findViewById(R.id.tvCover))
    }
}
