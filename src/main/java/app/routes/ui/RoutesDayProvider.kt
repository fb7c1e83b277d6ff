/*
 * Provides a value for one of two screens on demand. Mode 0 sets the detail fragment's view model
 * to the video event, and other modes read the day picker's current day. The fragment must match
 * the mode's type, or the cast throws.
 */
package app.routes.ui

import app.detail.RouteDetailEvent
import app.ui.BaseFragment
import com.evbeno.routes.ui.fragment.RouteDetailFragment
import com.evbeno.routes.ui.fragment.RoutesFragment

class RoutesDayProvider(
    private val fragment: BaseFragment,
    private val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> (fragment as RouteDetailFragment).viewModel.setState(RouteDetailEvent.SHOW_TYPE_VIDEO)
            else -> (fragment as RoutesFragment).binding!!.dayPicker.currentDay
        }
    }
}
