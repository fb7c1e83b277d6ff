package app.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The views of a workshop row (workshop_layout). */
class WorkshopItemBinding(
    @JvmField val root: LinearLayout,
    @JvmField val ivLogo: ImageView,
    @JvmField val tvAddress: TextView,
    @JvmField val tvDistance: TextView,
    @JvmField val tvLocation: TextView,
    @JvmField val tvName: TextView
)
