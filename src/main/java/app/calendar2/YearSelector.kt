/*
 * Parses the months string into monthsByYear and makes its last key the selection. It posts the
 * keys in reverse order as periodOptions and starts MonthsLoader on IO. It then sets selectedKey
 * to the raw string and calls reloadIfChanged; only if no reload starts does it run DatesLoader
 * itself.
 */
package app.calendar2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.helpers.DateUtils

class YearSelector(private val viewModel: RouteHistoryViewModel, private val year: String) {
    fun load() {
        viewModel.monthsByYear = DateUtils.parseMonthsByYear(year)
        // lastIndex is -1 for an empty map, so the next line throws when parsing yields no keys.
        val monthIndex = viewModel.monthsByYear.keys.toList().lastIndex
        val selectedYearMonth = viewModel.monthsByYear.keys.toTypedArray()[monthIndex]
        viewModel.selectedMonth = selectedYearMonth
        val monthOptions = viewModel.monthsByYear.getValue(selectedYearMonth)
        viewModel.periodOptions.postValue(viewModel.monthsByYear.keys.toList().reversed())
        viewModel.viewModelScope.launch(Dispatchers.IO) {
                MonthsLoader(viewModel, monthOptions).load()
            }
        viewModel.selectedKey = year
        val hasChanged = viewModel.reloadIfChanged()
        if (hasChanged) return
        val selectedKey = viewModel.selectedKey
        viewModel.viewModelScope.launch(Dispatchers.IO) {
                DatesLoader(viewModel, selectedKey).load()
            }
    }
}
