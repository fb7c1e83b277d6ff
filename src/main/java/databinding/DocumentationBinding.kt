package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.documentation.R

/** The documentation screen (layout fragment_documentation): its banners, the expired panel and the sections. */
class DocumentationBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val headerText: TextView,
    @JvmField val addButton: View,
    @JvmField val completedIcon: View,
    @JvmField val warningView: View,
    @JvmField val pendingView: View,
    @JvmField val resolvedView: View,
    @JvmField val expiredView: View,
    @JvmField val textOne: TextView,
    @JvmField val textTwo: TextView,
    @JvmField val linkView: TextView,
    @JvmField val backButton: View,
    @JvmField val progressView: View,
    @JvmField val recyclerView: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DocumentationBinding {
            val view = inflater.inflate(R.layout.fragment_documentation, null, false)
            return DocumentationBinding(
                view as ConstraintLayout, view.findViewById(R.id.headerText), view.findViewById(R.id.addButton),
                view.findViewById(R.id.completedIcon), view.findViewById(R.id.warningView), view.findViewById(R.id.pendingView),
                view.findViewById(R.id.resolvedView), view.findViewById(R.id.expiredView), view.findViewById(R.id.textOne),
                view.findViewById(R.id.textTwo), view.findViewById(R.id.linkView), view.findViewById(R.id.backButton),
                view.findViewById(R.id.progressView), view.findViewById(R.id.recyclerView)
            )
        }
    }
}
