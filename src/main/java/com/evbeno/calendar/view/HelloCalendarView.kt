/*
 * Wraps an inflated haibin CalendarView and swaps in HelloMonthView, HelloWeekView and
 * HelloWeekBar as its month, week and week-bar pages. It also fixes Monday as the first weekday,
 * uses single selection and turns scrolling off. setSchemeDates turns "year-month-day" strings
 * into marked Calendar objects and pushes them to the CalendarView. notifyMonthScroll compares a
 * target month with the CalendarView's current date and with the earliest marked month. It then
 * either scrolls through selectDate or hands the month to the scroll listener, so setListeners
 * must run before it.
 */
package com.evbeno.calendar.view

import android.content.Context
import android.util.AttributeSet
import com.haibin.calendarview.CalendarView
import com.evbeno.user.ui.CustomView
import app.callback.ProgressListener
import app.callback.SizeListener
import app.calendar.CalendarSelectionHandler
import app.calendar.MonthChangeAdapter
import app.content.ColorResolver
import com.evbeno.calendar.R
import com.haibin.calendarview.Calendar

/**
 * Hosts the inflated CalendarView, swaps in the custom month, week and week-bar views, and keeps
 * the marked dates keyed by Calendar.toString().
 */
class HelloCalendarView : CustomView {
    /**
     * Delegates to the three-argument constructor, which inflates nothing, then builds the
     * calendar.
     */
    constructor(context: Context) : this(context, null, 0) {
        initCalendarView(context)
    }

    private lateinit var onScrollMonthListener: SizeListener
    lateinit var onMonthChangeListener: ProgressListener
    private lateinit var calendarView: CalendarView
    var currentDay: Int = 1

    var schemeDates = HashMap<String, Calendar>()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        initCalendarView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, 0){

    }

    /**
     * Called when the month is changed.
     */
    fun notifyMonthScroll(year: Int, month: Int) {
        val currentYear = calendarView.curYear
        val currentMonth = calendarView.curMonth
        val currentDay = calendarView.curDay

        // Year and month are compared separately: with current month 5 of the same year, month 3
        // enters this branch, while month 7 falls to the else branch and returns to the current
        // date.
        if (currentYear > year || currentMonth > month) {
            val firstYearMonth = getFirstYearMonth()
            // If the earliest mark is month 4 of that year, 4 > 3 snaps back to the selected date;
            // with no marks, or a mark in month 2, the listener receives the month instead.
            if (firstYearMonth != null &&
                firstYearMonth.first >= year && firstYearMonth.second > month) {
                selectDate(calendarView.selectedCalendar.month,
                    calendarView.selectedCalendar.year,
                    calendarView.selectedCalendar.day)
            }else{
                onScrollMonthListener.onSizeChanged(year, month)
            }
        } else {
            selectDate(currentMonth, currentYear, currentDay)
        }
    }

    private fun getFirstYearMonth(): Pair<Int, Int>? {
        val scheduleDates = schemeDates.keys
        var firstYearMonth: Pair<Int, Int>? = null
        val list: List<String>
        if (scheduleDates.isNotEmpty()) {
            if (scheduleDates.size > 1){
                // Sorting the key strings orders them by date only while keys are fixed-width
                // digits with the year first; the first element is then the earliest.
                val array = scheduleDates.toList().map { it }.toTypedArray()
                array.sort()
                list = array.toList()
            }
            else{
                list = scheduleDates.toList().map { it.toString() }
            }
            val min = list.first()

            // Characters 0–3 give the year and 4–5 the month, so a key whose characters 4–5 are
            // "07" yields month 7; a key shorter than six characters throws here.
            val year = min.substring(0, min.length.coerceAtMost(4)).toInt()
            val month = min.substring(4, 6).toInt()
            firstYearMonth = Pair(year, month)
        }
        return firstYearMonth
    }


    fun setSchemeDates(elements: List<String>) {
        val newSchemeDate = HashMap<String, Calendar>()
        elements.forEach { date ->
            val split = date.split("-")
            newSchemeDate.apply {
                val year = split[0].toInt()
                val month = split[1].toInt()
                val day = split[2].toInt()
                val calendar = Calendar()
                calendar.year = year
                calendar.month = month
                calendar.day = day
                calendar.schemeColor = ColorResolver.getColor(context, R.color.txt_light)
                put(calendar.toString(), calendar)
            }
        }
        schemeDates = newSchemeDate
        calendarView.setSchemeDate(schemeDates)
        calendarView.invalidate()
    }

    private fun initCalendarView(context: Context) {
        calendarView = inflate(context, R.layout.calendar_view, this).findViewById(R.id.haibinCalendarView)
        currentDay = calendarView.curDay

        calendarView.setMonthView(HelloMonthView::class.java)
        calendarView.setWeekView(HelloWeekView::class.java)
        calendarView.setWeekBar(HelloWeekBar::class.java)

        calendarView.setWeekStarWithMon()
        calendarView.setSelectSingleMode()

        // reset the single selection and clear the current item of every month and week page
        calendarView.clearSingleSelect()

        calendarView.setWeekViewScrollable(false)
        calendarView.setMonthViewScrollable(false)
        calendarView.setYearViewScrollable(false)

        calendarView.setBackgroundColor(ColorResolver.getColor(context, R.color.bg_dim_gray))

        // set listener
        calendarView.setOnCalendarSelectListener(CalendarSelectionHandler(this))
        calendarView.setOnMonthChangeListener(MonthChangeAdapter(this))
    }


    /*
     * Setter functions
     */
    fun setListeners(onMonthChangeListener: ProgressListener, onScrollMonthListener: SizeListener){
        this.onMonthChangeListener = onMonthChangeListener
        this.onScrollMonthListener = onScrollMonthListener

    }

    /**
     * Parameters come month first, but scrollToCalendar takes year, month, day, so callers must
     * keep this order; the final true asks for a smooth scroll.
     */
    fun selectDate(month: Int, year: Int, day: Int){
        calendarView.scrollToCalendar(year, month, day, true)
    }
}
