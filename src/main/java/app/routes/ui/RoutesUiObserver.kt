/*
 * One class serves as the observer for several view model values and as the route click callback,
 * casting each value unchecked to the type its kind expects. Kinds 2 and 3 feed LoadState.SUCCESS
 * and SHOW_ROUTES back through loadSelectedRoutes, the values kind 0 reacts to, and kind 3 builds
 * its adapter with a kind 7 instance so taps reach the navigation branch.
 */
package app.routes.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import app.document.model.LoadState
import app.geofence.list.RouteListAdapter
import app.helpers.DateUtils
import app.routes.state.RoutesViewState
import app.anim.RecyclerItemAnimator
import com.evbeno.routes.ui.fragment.RoutesFragment
import com.evbeno.routes.ui.model.Route

/**
 * The kind picks the job: 0 load or view state, 1 year list, 2 days with trips for routesView, 3 routes for
 * the recycler, 4 and 5 arrow visibility, 6 month-year label, anything else a tapped route.
 */
internal class RoutesUiObserver(
    private val fragment: RoutesFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Loading, success and any unmatched value, null included, each pass their own code to
            // applyVisibility.
            0 -> if (value == LoadState.LOADING) {
                RoutesFragment.applyVisibility(fragment, 5)
            } else if (value == LoadState.SUCCESS) {
                RoutesFragment.applyVisibility(fragment, 3)
            } else if (value == RoutesViewState.SHOW_ROUTES) {
                // binding!! throws if the view has been destroyed, so these observers must only
                // fire while the view exists.
                fragment.binding!!.routesRecycler.visibility = View.VISIBLE
                fragment.binding!!.placeholder.root.visibility = View.GONE
            } else if (value == RoutesViewState.HIDE_ROUTES) {
                fragment.binding!!.routesRecycler.visibility = View.GONE
                fragment.binding!!.placeholder.root.visibility = View.VISIBLE
            } else {
                RoutesFragment.applyVisibility(fragment, 6)
            }
            1 -> {
                // Stored for MonthPickerFactory and MonthSelectedHandler, which read years from
                // this list by index.
                fragment.routes = value as List<String>
            }
            2 -> {
                updateRoutes(value as List<String>)
            }
            3 -> {
                val adapter = RouteListAdapter(
                    value as List<Route>,
                    RoutesUiObserver(fragment, 7)
                )
                fragment.binding!!.routesRecycler.apply {
                    this.adapter = adapter
                    setHasFixedSize(true)
                    itemAnimator = RecyclerItemAnimator()
                    // A fresh adapter is built on every emission, so the whole list is redrawn.
                    this.adapter?.notifyDataSetChanged()
                }
                fragment.viewModel.loadSelectedRoutes(RoutesViewState.SHOW_ROUTES)
            }
            4 -> {
                val visible = value as Boolean
                // The flag is inverted: true hides the next arrow, false shows it; kind 5 does the
                // same for the previous arrow.
                fragment.binding!!.ibNextMonth.visibility = if (!visible) View.VISIBLE else View.GONE
            }
            5 -> {
                val visible = value as Boolean
                fragment.binding!!.ibPreviousMonth.visibility = if (!visible) View.VISIBLE else View.GONE
            }
            6 -> {
                showMonthYear(value as Pair<Int, Int>)
            }
            else -> {
                val route = value as Route
                // Navigates to the base fragment with the tapped route as its argument.
                fragment.findNavController().navigate(ActionRoutesFragmentToBaseFragmentArgs(route))
            }
        }
    }

    fun updateRoutes(dates: List<String>) {
        fragment.binding!!.routesView.setSchemeDates(dates)
        fragment.viewModel.loadSelectedRoutes(LoadState.SUCCESS)
    }

    fun showMonthYear(date: Pair<Int, Int>) {
        val (month, year) = date
        // month arrives 1-based while monthName takes a 0-based index, so month 3 reads
        // monthName(2) followed by the year.
        val monthYear = "${DateUtils.monthName(month - 1)} $year"
        fragment.binding!!.monthYearText.text = monthYear
        // dayProvider.value is cast to Int and throws ClassCastException if it holds anything
        // else.
        fragment.binding!!.routesView.selectDate(month, year, fragment.dayProvider.value as Int)
    }
}
