/*
 * Stand-in for com.haibin:calendarview (JitPack only): the week page that apps subclass to draw the
 * marked, the selected and every day's number in one row.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseWeekView {
    public WeekView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureCells(1);
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean isSelected = i == mCurrentItem;
            if (calendar.hasScheme()) onDrawScheme(canvas, calendar, x);
            if (isSelected) onDrawSelected(canvas, x);
            onDrawText(canvas, calendar, x, calendar.hasScheme(), isSelected);
        }
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawSelected(Canvas canvas, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
