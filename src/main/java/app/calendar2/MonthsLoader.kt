/*
 * Derives selectedYear from monthsByYear and passes both selections, as numbers, to
 * setSelectedDate.
 */
package app.calendar2

import app.helpers.DateUtils

class MonthsLoader(private val viewModel: RouteHistoryViewModel, private val monthOptions: List<String>) {
    fun load() {
        val months = monthOptions.map { i -> DateUtils.monthName(i.toInt() - 1) }
        // getValue throws if selectedMonth is not a key, and last() throws on an empty list.
        viewModel.selectedYear = viewModel.monthsByYear.getValue(viewModel.selectedMonth).last()
        viewModel.setSelectedDate(viewModel.selectedYear.toInt(), viewModel.selectedMonth.toInt())
    }
}
