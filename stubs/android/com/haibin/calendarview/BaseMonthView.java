/*
 * Stand-in for com.haibin:calendarview (JitPack only): one month page, six rows of seven days. The
 * calendar's day labels over the page take the taps on its days.
 */
package com.haibin.calendarview;

import android.content.Context;

public abstract class BaseMonthView extends BaseView {
    public BaseMonthView(Context context) {
        super(context);
    }
}
