package app.info.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** One card of the information list. */
class InfoItemBinding(val root: ConstraintLayout) {
    companion object {
        fun bind(view: View) = InfoItemBinding(view as ConstraintLayout)
    }
}
