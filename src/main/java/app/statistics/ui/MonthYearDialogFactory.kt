/*
 * Builds a fresh month-year picker filled with the fragment's month and year lists, whose accept
 * button selects that period.
 */
package app.statistics.ui

import app.consent.MonthYearPickerDialog
import com.evbeno.statistics.ui.fragments.MainStatisticsFragment

class MonthYearDialogFactory(
  val fragment: MainStatisticsFragment
) : () -> MonthYearPickerDialog {
  override fun invoke(): MonthYearPickerDialog = MonthYearPickerDialog().apply {
    monthItems = fragment.localMonthList
    yearItems = fragment.localYearList
    onAcceptButton = MonthSelectListener(fragment)
  }
}
