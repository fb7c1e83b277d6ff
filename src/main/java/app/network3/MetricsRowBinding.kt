package app.network3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evbeno.home.R

/** The views of one row of the car screen's menu. */
class MetricsRowBinding(
    @JvmField val root: LinearLayout,
    @JvmField val icon: ImageView,
    @JvmField val title: TextView,
    @JvmField val description: TextView,
    @JvmField val container: View
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): MetricsRowBinding =
            bind(inflater.inflate(R.layout.home_metrics_row, parent, attach))

        fun bind(view: View): MetricsRowBinding {
            val root = view as LinearLayout
            return MetricsRowBinding(root, root.findViewById(R.id.metricIcon), root.findViewById(R.id.metricTitle),
                root.findViewById(R.id.metricDescription), root)
        }
    }
}
