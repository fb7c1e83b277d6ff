/*
 * Posts the new selection and works out whether it sits at the first month of the first key or the
 * last month of the last key, then stores the month and key index on the view model. Month 0 means
 * a whole key is selected, and both flags are then posted as true.
 */
package app.calendar3

class SelectionUpdateJob(
    private val viewModel: MetricsViewModel,
    private val month: Byte,
    private val keyIndex: Byte
) {
    suspend operator fun invoke() {
        viewModel.selectedMonth.postValue(Pair(month, viewModel.keyMap.keys.toList()[keyIndex.toInt()]))

        // Months are compared as unpadded strings, so month 3 matches "3"; the first and last
        // lists must not be empty.
        if (month != 0.toByte()) {
            val key = viewModel.keyMap.keys.toList()[keyIndex.toInt()]

            val firstKey = viewModel.keyMap.keys.first()
            val firstMonthsRaw = viewModel.keyMap[firstKey]
            val firstHas = firstMonthsRaw?.contains(month.toString()) ?: false
            val firstIsFirstMonth = firstMonthsRaw?.first() == month.toString()
            // True only when the selected key is the first key and the month is that key's first
            // listed month.
            val atFirstMonth = firstHas && key == firstKey && firstIsFirstMonth

            val lastKey = viewModel.keyMap.keys.last()
            val lastMonthsRaw = viewModel.keyMap[lastKey]

            val lastHas = lastMonthsRaw?.contains(month.toString()) ?: false
            val lastIsLastMonth = lastMonthsRaw?.last() == month.toString()

            // Same check at the other end, using the last key and the last listed month.
            val atLastMonth = lastHas && key == lastKey && lastIsLastMonth

            viewModel.navigationState.postValue(Pair(atFirstMonth, atLastMonth))
        } else {
            viewModel.navigationState.postValue(Pair(true, true))
        }

        // Stored only after both states have been posted.
        viewModel.selectedDay = month
        viewModel.selectedIndex = keyIndex
    }
}
