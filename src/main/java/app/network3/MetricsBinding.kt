package app.network3

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.map.view.HelloMap
import com.google.android.material.button.MaterialButton

/** The views of the car screen: the map, its prompts, the location's address, date and time, and the menu. */
class MetricsBinding(
    @JvmField val root: LinearLayout,
    @JvmField val permissionButton: MaterialButton,
    @JvmField val gpsButton: MaterialButton,
    @JvmField val emptyState: ImageView,
    @JvmField val icon: LinearLayout,
    @JvmField val map: HelloMap,
    @JvmField val recycler: RecyclerView,
    @JvmField val contentLayout: TextView,
    @JvmField val statusText: TextView,
    @JvmField val dateText: TextView,
    @JvmField val countText: TextView
) {
    val addressText get() = contentLayout
    val timeText get() = countText
    val container get() = icon
    val locationPrompt get() = gpsButton
    val permissionPrompt get() = permissionButton
    val promptOverlay get() = statusText
    val mapView get() = map
}
