package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A header's row of a section (layout header_layout), in the order HeaderListAdapter looks its views up. */
class HeaderLayoutBinding(
    @JvmField val root: LinearLayout,
    @JvmField val ivStatus: ImageView,
    @JvmField val rvUploadDocuments: RecyclerView,
    @JvmField val separator: View,
    @JvmField val title: TextView,
    @JvmField val tvBody: TextView
)
