/*
 * Hands the picker's month and year positions to the fragment's view model, year first.
 */
package app.statistics.ui

import com.evbeno.statistics.ui.fragments.MainStatisticsFragment

class MonthSelectListener(
  val fragment: MainStatisticsFragment
) : (Int, Int) -> Unit {
  override fun invoke(monthPosition: Int, yearPosition: Int) {
    fragment.viewModel.selectPeriod(yearPosition, monthPosition)
  }
}
