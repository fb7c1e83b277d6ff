/*
 * Week-day header bar that inflates its labels from a layout, rotates their texts to match the
 * week start, and marks the label under the selected date's weekday.
 */
package com.evbeno.calendar.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.haibin.calendarview.WeekBar
import app.content.ColorResolver
import com.evbeno.calendar.R
import com.haibin.calendarview.Calendar

class HelloWeekBar(context: Context) : WeekBar(context) {
    private var currentPosition = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.calendar_week, this, true)
        setBackgroundColor(ColorResolver.getColor(context, R.color.bg_dim_gray))
    }

    override fun onDateSelected(calendar: Calendar, weekStart: Int) {
        // Clears the previously marked label before marking the new one; currentPosition starts at
        // 0.
        getChildAt(currentPosition).isSelected = false
        val position: Int = when (weekStart) {
            1 -> calendar.week
            // Moves each weekday value back one column and wraps 0 to column 6, so week 0 lands
            // last and week 3 in column 2, matching the labels set for weekStart 2.
            2 -> {
                val pos = calendar.week
                if (pos + 1 == 1) 6 else pos - 1
            }
            else -> {
                val pos = calendar.week
                if (pos == 6) 0 else pos + 1
            }
        }
        getChildAt(position).isSelected = true
        currentPosition = position
    }

    override fun onWeekStartChange(weekStart: Int) {
        for (i in 0 until childCount) {
            val tv = getChildAt(i) as TextView
            val weekStrArray =
                context.resources.getStringArray(R.array.week_array)
            when (weekStart) {
                1 -> tv.text = weekStrArray[i]
                2 -> tv.text = if (i == 6) weekStrArray[0] else weekStrArray[i + 1]
                else -> tv.text = if (i == 0) weekStrArray[6] else weekStrArray[i - 1]
            }
        }
    }
}
