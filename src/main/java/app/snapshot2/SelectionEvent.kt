package app.snapshot2

import com.evbeno.routes.R

/** The span of a route the video is asked for, with the title that tells it. */
sealed class SelectionEvent(val titleRes: Int)

/** The whole route. */
object DaySelection : SelectionEvent(R.string.route_selection_day)

/** From one point of the route to its end. */
object DDaySelection : SelectionEvent(R.string.route_selection_point)

/** Between two points of the route. */
object DPolylineSelection : SelectionEvent(R.string.route_selection_section)
