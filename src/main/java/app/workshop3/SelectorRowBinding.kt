package app.workshop3

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The views of a row of the province/city selector (vehicle_layout): the check icon and the name. */
class SelectorRowBinding(
    @JvmField val root: LinearLayout,
    @JvmField val ivSelected: ImageView,
    @JvmField val tvName: TextView
)
