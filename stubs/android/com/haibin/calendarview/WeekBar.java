/*
 * Stand-in for com.haibin:calendarview (JitPack only): the row of weekday labels above the month.
 * Subclasses fill it with their labels; the calendar tells it the selected day and the week start.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
    }

    /** A day was selected; weekStart is 1 (Sunday), 2 (Monday) or 7 (Saturday). */
    protected void onDateSelected(Calendar calendar, int weekStart) {
    }

    /** The first day of the week changed. */
    protected void onWeekStartChange(int weekStart) {
    }
}
