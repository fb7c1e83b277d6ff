package app.routes.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of a route's row in the day's list (route_options). */
class RouteOptionsBinding(
    val rootView: ConstraintLayout,
    val itemLayout: ConstraintLayout,
    val time: TextView,
    val origin: TextView,
    val destination: TextView,
    val menuButton: TextView,
) {
    val root get() = rootView
}
