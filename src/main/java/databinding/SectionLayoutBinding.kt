package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.documentation.R

/** A document section's row (layout section): title, body, status, its two lists and the expand buttons. */
class SectionLayoutBinding(
    @JvmField val root: View,
    @JvmField val title: TextView,
    @JvmField val tvBody: TextView,
    @JvmField val ivStatus: ImageView,
    @JvmField val rvUploadDocuments: RecyclerView,
    @JvmField val rvIdentificationDocuments: RecyclerView,
    @JvmField val llBody: LinearLayout,
    @JvmField val btnExpand: ImageView,
    @JvmField val btnContract: ImageView
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = SectionLayoutBinding(
            view, view.findViewById(R.id.title), view.findViewById(R.id.tvBody), view.findViewById(R.id.ivStatus),
            view.findViewById(R.id.rvUploadDocuments), view.findViewById(R.id.rvIdentificationDocuments),
            view.findViewById(R.id.llBody), view.findViewById(R.id.btnExpand), view.findViewById(R.id.btnContract)
        )
    }
}
