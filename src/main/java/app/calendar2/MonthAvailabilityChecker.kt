/*
 * Looks in monthsByYear for an entry keyed by the day whose list holds the month's number plus
 * one. canSelectMonth gets the opposite of that result, and a match also sets the selected date.
 */
package app.calendar2

import app.helpers.DateUtils

class MonthAvailabilityChecker(private val month: String, private val viewModel: RouteHistoryViewModel, private val day: Int) {
    fun load() {
        val monthIntValue = DateUtils.monthIndex(month) + 1
        val dayAndMonthSelectedExists = viewModel.monthsByYear.any { (key, value) ->
            key == day.toString() && value.contains(monthIntValue.toString())
        }
        viewModel.canSelectMonth.postValue(!dayAndMonthSelectedExists)
        if (dayAndMonthSelectedExists)
            viewModel.setSelectedDate(monthIntValue, day)
    }
}
