/*
 * Stores the year and month as strings on the view model, then runs LoadYearsCoroutine on the main
 * thread and waits for it to finish. After that it posts the pair to selectedDate and calls
 * reloadIfChanged.
 */
package app.calendar2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectionUpdater(private val viewModel: RouteHistoryViewModel,private val year: Int, private val month: Int) {

    suspend fun load() {
        viewModel.selectedYear = year.toString()
        viewModel.selectedMonth = month.toString()
        withContext(Dispatchers.Main, LoadYearsCoroutine(viewModel, year, month, null) as suspend CoroutineScope.() -> Unit)
        viewModel.selectedDate.postValue(Pair(year, month))
        viewModel.reloadIfChanged()
    }
}
