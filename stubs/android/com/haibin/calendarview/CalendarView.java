/*
 * Stand-in for com.haibin:calendarview's CalendarView (the library is served only by JitPack, not by
 * the registry), with the members the app's calendar widget calls: the week bar, month and week
 * classes the app draws with, the marked days (schemes), one month shown at a time, moving to a
 * date (scrollToCalendar), single selection by a tap or a move, and the select and month-change
 * callbacks. It draws plainly: the week bar above one month page of six rows. Over the page lies a
 * grid of see-through labels, one per day of the month, that take the taps on a day (so a host that
 * clicks views by their text can tap a day by its number).
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {
    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final LinearLayout column;
    private final FrameLayout page;
    private final LinearLayout dayLabels;
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private WeekBar weekBar;
    private BaseMonthView monthView;
    private BaseWeekView weekView;
    private Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected = new Calendar();
    private int shownYear;
    private int shownMonth;
    private int weekStart = 1;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        page = new FrameLayout(context);
        column.addView(page, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        dayLabels = new LinearLayout(context);
        dayLabels.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView label = new TextView(context);
                label.setTextColor(Color.TRANSPARENT);
                line.addView(label, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            dayLabels.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        page.addView(dayLabels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shownYear = getCurYear();
        shownMonth = getCurMonth();
        setWeekBar(WeekBar.class);
    }

    public int getCurYear() { return today.get(java.util.Calendar.YEAR); }

    public int getCurMonth() { return today.get(java.util.Calendar.MONTH) + 1; }

    public int getCurDay() { return today.get(java.util.Calendar.DAY_OF_MONTH); }

    public Calendar getSelectedCalendar() { return selected; }

    public void setMonthView(Class<?> cls) {
        if (monthView != null) page.removeView(monthView);
        monthView = create(cls);
        page.addView(monthView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fill();
    }

    public void setWeekView(Class<?> cls) {
        if (weekView != null) column.removeView(weekView);
        weekView = create(cls);
        // Shown only in the week mode, which this stand-in does not switch to.
        weekView.setVisibility(View.GONE);
        column.addView(weekView);
        fill();
    }

    public void setWeekBar(Class<?> cls) {
        if (weekBar != null) column.removeView(weekBar);
        weekBar = create(cls);
        column.addView(weekBar, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekBar.onWeekStartChange(weekStart);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T create(Class<?> cls) {
        try {
            T view = (T) cls.getConstructor(Context.class).newInstance(getContext());
            if (view instanceof BaseView) ((BaseView) view).calendarView = this;
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    public void setWeekStarWithMon() {
        weekStart = 2;
        if (weekBar != null) weekBar.onWeekStartChange(weekStart);
        fill();
    }

    /** Single selection (the only mode this stand-in has). */
    public void setSelectSingleMode() {
    }

    public void clearSingleSelect() {
        selected = new Calendar();
        if (monthView != null) monthView.select(-1);
        if (weekView != null) weekView.select(-1);
    }

    /** Swiping between pages; the stand-in changes months only through scrollToCalendar. */
    public void setMonthViewScrollable(boolean scrollable) {
    }

    public void setWeekViewScrollable(boolean scrollable) {
    }

    public void setYearViewScrollable(boolean scrollable) {
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Marks the days whose yyyyMMdd keys the map holds. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : schemeDates;
        fill();
    }

    /** Shows the month of the date and selects the date (the last day of the month when it has fewer days). */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        if (year != shownYear || month != shownMonth) {
            shownYear = year;
            shownMonth = month;
            fill();
            if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
        }
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int last = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (Calendar calendar : monthView.mItems) {
            if (calendar.isCurrentMonth() && calendar.getDay() == Math.min(Math.max(day, 1), last)) {
                select(calendar, false);
                return;
            }
        }
    }

    void onDayTapped(Calendar calendar) {
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        monthView.select(monthView.mItems.indexOf(calendar));
        if (weekBar != null) weekBar.onDateSelected(calendar, weekStart);
        if (weekView != null) {
            weekView.mItems.clear();
            int start = monthView.mItems.indexOf(calendar) / 7 * 7;
            weekView.mItems.addAll(monthView.mItems.subList(start, start + 7));
            weekView.select(monthView.mItems.indexOf(calendar) % 7);
        }
        if (selectListener != null) selectListener.onCalendarSelect(calendar, isClick);
    }

    /** Builds the 42 days of the shown month's page, starting on the week's first day. */
    private void fill() {
        if (monthView == null) return;
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(shownYear, shownMonth - 1, 1);
        int offset = (day.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        day.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        monthView.mItems.clear();
        int selectedIndex = -1;
        for (int i = 0; i < 42; i++) {
            Calendar calendar = new Calendar();
            calendar.setYear(day.get(java.util.Calendar.YEAR));
            calendar.setMonth(day.get(java.util.Calendar.MONTH) + 1);
            calendar.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
            calendar.setWeek(day.get(java.util.Calendar.DAY_OF_WEEK) - 1);
            calendar.setCurrentMonth(calendar.getMonth() == shownMonth);
            calendar.setCurrentDay(calendar.getYear() == getCurYear() && calendar.getMonth() == getCurMonth() && calendar.getDay() == getCurDay());
            Calendar scheme = schemes.get(calendar.toString());
            if (scheme != null) {
                calendar.setScheme("");
                calendar.setSchemeColor(scheme.getSchemeColor());
            }
            if (calendar.isSameDay(selected)) {
                selectedIndex = i;
                selected = calendar;
            }
            monthView.mItems.add(calendar);
            TextView label = (TextView) ((LinearLayout) dayLabels.getChildAt(i / 7)).getChildAt(i % 7);
            label.setText(calendar.isCurrentMonth() ? String.valueOf(calendar.getDay()) : "");
            label.setOnClickListener(calendar.isCurrentMonth() ? v -> onDayTapped(calendar) : null);
            label.setClickable(calendar.isCurrentMonth());
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.select(selectedIndex);
    }
}
