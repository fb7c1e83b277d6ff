/*
 * Applies a key and month selection: month 0 picks the yearly period and fetches the whole key,
 * while a month listed for that key in keyMap picks the monthly period and fetches that month. Any
 * other month only posts true to selectionVisible. Fetches run on the IO dispatcher and are not
 * awaited.
 */
package app.calendar3

import androidx.lifecycle.viewModelScope
import app.chart.Period
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DaySelectJob(
    private val viewModel: MetricsViewModel,
    private val dayIndex: Int,
    private val dayValue: Int
) {
    suspend operator fun invoke() {
        val keys = viewModel.keyMap.keys.toList()

        val keyIndex = dayIndex
        val day = dayValue

        // dayIndex must be a valid index into keyMap's keys, or this throws.
        val key = keys[keyIndex]

        if (day == 0) {
            viewModel.period = Period.Yearly

            viewModel.viewModelScope.launch(Dispatchers.IO) {
                MetricsKeyJob(viewModel, key).invoke()
            }

            viewModel.updateSelection(0, keyIndex.toByte())
        } else {
            val isValid = viewModel.keyMap.entries.any { (yr, months) ->
                yr == key && months.contains(day.toString())
            }

            if (isValid) {
                viewModel.period = Period.Monthly

                viewModel.updateSelection(day.toByte(), keyIndex.toByte())

                // The check above matches unpadded strings, but the fetch takes two digits, so day
                // 3 is matched as "3" and sent as "03".
                val dayStr = if (day < 10) "0$day" else day.toString()

                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    MetricsPeriodJob(viewModel, key, dayStr).invoke()
                }
            } else {
                viewModel.selectionVisible.postValue(true)
            }
        }
    }
}
