package app.calendar

import com.evbeno.calendar.view.HelloCalendarView
import com.haibin.calendarview.CalendarView.OnMonthChangeListener

/** Passes the calendar's month changes on to its widget. */
class MonthChangeAdapter(val view: HelloCalendarView) : OnMonthChangeListener {
    override fun onMonthChange(year: Int, month: Int) = view.notifyMonthScroll(year, month)
}
