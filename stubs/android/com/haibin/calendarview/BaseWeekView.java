/*
 * Stand-in for com.haibin:calendarview (JitPack only): one week page, the week of the selected day.
 */
package com.haibin.calendarview;

import android.content.Context;

public abstract class BaseWeekView extends BaseView {
    public BaseWeekView(Context context) {
        super(context);
    }
}
