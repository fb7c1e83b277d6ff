/*
 * Turns the picker's month and year indices into a month name and a numeric year, then runs
 * MonthAvailabilityChecker for them inside the fragment view model's scope.
 */
package app.routes.ui

import androidx.lifecycle.viewModelScope
import app.calendar2.MonthAvailabilityChecker
import com.evbeno.routes.ui.fragment.RoutesFragment
import kotlinx.coroutines.launch

internal class MonthSelectedHandler(
    private val fragment: RoutesFragment,
    private val monthNames: ArrayList<String>
) : (Int, Int) -> Unit {
    override fun invoke(monthIndex: Int, yearIndex: Int) {
        val state = fragment.viewModel
        val monthName = monthNames[monthIndex]
        // yearIndex indexes the same routes list the picker shows; toInt throws
        // NumberFormatException if an entry is not numeric.
        val year = fragment.routes[yearIndex].toInt()
        state.viewModelScope.launch {
            MonthAvailabilityChecker(monthName, state, year).load()
        }
    }
}
