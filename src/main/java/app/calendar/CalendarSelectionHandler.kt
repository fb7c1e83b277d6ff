/*
 * Reacts to a day being picked in a calendar. If the day's string form is a key of the view's
 * marked dates, the view's current day is updated and a range for that date goes to the
 * month-change listener's onProgress; any other day sends that listener onComplete.
 */
package app.calendar

import android.view.ViewGroup
import app.helpers.DateRangeUtils
import app.callback.ProgressListener
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView.OnCalendarSelectListener
import com.evbeno.calendar.view.HelloCalendarView

class CalendarSelectionHandler(val view: ViewGroup) : OnCalendarSelectListener {

    override fun onCalendarSelect(obj: Calendar, isClick: Boolean) {
        val calendarView = view as HelloCalendarView
        // With no marked dates at all, selecting a day triggers nothing, not even onComplete.
        if (calendarView.schemeDates.isNotEmpty()) {
            if (calendarView.schemeDates.containsKey(obj.toString())) {
                calendarView.currentDay = obj.day
                val range = DateRangeUtils.monthRange(obj.day, obj.month - 1, obj.year, true)
                val onClickDayListener: ProgressListener = calendarView.onMonthChangeListener
                onClickDayListener.onProgress(range.first.toLong(), range.second.toLong())
            } else {
                val onClickDayListener2: ProgressListener = calendarView.onMonthChangeListener
                onClickDayListener2.onComplete()
            }
        }
    }

}
