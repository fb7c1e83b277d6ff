/*
 * Builds a MonthYearPickerDialog whose months are capitalized localized names and whose years come
 * from the fragment's routes list, and wires its accept button to MonthSelectedHandler.
 */
package app.routes.ui

import app.consent.MonthYearPickerDialog
import app.helpers.DateUtils
import app.helpers.TextUtils2
import com.evbeno.routes.ui.fragment.RoutesFragment

internal class MonthPickerFactory(
    private val fragment: RoutesFragment
) : () -> MonthYearPickerDialog {
    override fun invoke(): MonthYearPickerDialog {
        val monthNames = ArrayList(DateUtils.monthNames().map { TextUtils2.capitalizeWords(it) })
        // Read at invoke time, so the years reflect whatever routes holds when the dialog is
        // built.
        val years = fragment.routes
        return MonthYearPickerDialog().apply {
            monthItems = monthNames
            yearItems = years
            // The same monthNames list is handed over so the accepted month index maps back to the
            // name shown.
            onAcceptButton = MonthSelectedHandler(fragment, monthNames)
        }
    }
}
