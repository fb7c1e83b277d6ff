/*
 * Stand-in for com.haibin:calendarview (JitPack only): the month page that apps subclass to draw
 * the marked, the selected and every day's number.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseMonthView {
    public MonthView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureCells(6);
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean isSelected = i == mCurrentItem;
            if (calendar.hasScheme()) onDrawScheme(canvas, calendar, x, y);
            if (isSelected) onDrawSelected(canvas, x, y);
            onDrawText(canvas, calendar, x, y, calendar.hasScheme(), isSelected);
        }
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawSelected(Canvas canvas, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
