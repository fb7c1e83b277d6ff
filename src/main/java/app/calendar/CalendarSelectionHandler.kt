package app.calendar

import android.view.ViewGroup
import app.helpers.DateRangeUtils
import calendarcore.Calendar2
import calendarcore.OnCalendarSelectListener
import com.evbeno.calendar.view.HelloCalendarView
import daycallbacks.OnClickDayListener

class CalendarSelectionHandler(val view: ViewGroup) : OnCalendarSelectListener {

    /**
     * Does nothing while the view has no scheme dates. Otherwise a scheme day reports its month
     * range, and any other day reports an empty-day click.
     */
    override fun onDaySelected(obj: Calendar2) {
        val calendarView = view as HelloCalendarView
        if (calendarView.schemeDates.isNotEmpty()) {
            // The lookup key is the day's string form, so schemeDates keys must use that same
            // format.
            if (calendarView.schemeDates.containsKey(obj.toString())) {
                calendarView.setCurrentDay(obj.day)
                val range = DateRangeUtils.monthRange(obj.day, obj.month - 1, obj.year, true)
                val onClickDayListener: OnClickDayListener = calendarView.onClickDayListener
                onClickDayListener.onDayClick(range.first.toLong(), range.second.toLong())
            } else {
                val onClickDayListener2: OnClickDayListener = calendarView.onClickDayListener
                onClickDayListener2.onEmptyDayClick()
            }
        }
    }

}
