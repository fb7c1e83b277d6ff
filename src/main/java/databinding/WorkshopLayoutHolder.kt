package databinding

import android.widget.LinearLayout
import com.evbeno.map.view.HelloMap

/** The views of fragment_workshop: its root, the map and the panel over it. */
class WorkshopLayoutHolder(
    @JvmField val root: LinearLayout,
    @JvmField val map: HelloMap,
    @JvmField val content: ItemViewHolder
) {
    val mapView: HelloMap get() = map
}
