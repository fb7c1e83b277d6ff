/*
 * Draws each month-page day cell in a software layer. Every cell gets a purple outline, and the
 * selected cell is filled with the selected paint. The day number is raised an eighth of the cell
 * height above the library's baseline and drawn in a paint chosen by selection, mark, and whether
 * the day is in the current month and range. Marked days get a background rectangle, and
 * drawSchemeDot adds a dot under the number whenever the Calendar reports a scheme.
 */
package com.evbeno.calendar.view

import drawing.PaintHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.haibin.calendarview.MonthView
import app.content.ColorResolver
import com.evbeno.calendar.R
import com.haibin.calendarview.Calendar

class HelloMonthView constructor(context: Context) : MonthView(context) {

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotRadius = 10F


    init {
        val defaultPaint = Paint()

        outlinePaint.run {
            style = Paint.Style.STROKE
            // Rounds one density-independent pixel to whole pixels: density 1.5 gives 2.0, which
            // truncates to 2.
            strokeWidth =
                (1f * context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
            color = ColorResolver.getColor(context, R.color.lightPurple)
        }

        defaultPaint.run {
            isAntiAlias = true
            style = Paint.Style.STROKE
            textAlign = Paint.Align.CENTER
            isFakeBoldText = true
        }

        // The whole view renders in a software layer with defaultPaint, which has no other use
        // here.
        setLayerType(View.LAYER_TYPE_SOFTWARE, defaultPaint)
    }

    /**
     * Left empty; marked days get their background and dot from onDrawText instead.
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // No need to do this
    }

    override fun onDrawSelected(canvas: Canvas, x: Int, y: Int) {
        canvas.drawRect(
            x.toFloat(),
            y.toFloat(),
            (x + mItemWidth).toFloat(),
            (y + mItemHeight).toFloat(),
            mSelectedPaint
        )
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        canvas.drawRect(
            x.toFloat(),
            y.toFloat(),
            x.toFloat() + mItemWidth,
            y.toFloat() + mItemHeight,
            outlinePaint
        )


        val cx = x + mItemWidth / 2
        // With y = 0 and mItemHeight = 80, cy is -10, so the number's baseline sits 10 px above
        // mTextBaseLine.
        val cy = y - mItemHeight / 8

        if (isSelected) {
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                cy + mTextBaseLine,
                mSelectTextPaint
            )
            drawSchemeDot(calendar, canvas, cy, cx, mSelectTextPaint)
        } else if (hasScheme) {
            canvas.drawRect(
                x.toFloat(),
                y.toFloat(),
                x.toFloat() + mItemWidth,
                y.toFloat() + mItemHeight,
                PaintHolder.schemeBackgroundPaint
            )
            // Here the dot is drawn before the number, so the text paints over it wherever they
            // overlap.
            drawSchemeDot(calendar, canvas, cy, cx, mSchemeTextPaint)
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                cy + mTextBaseLine,
                if (calendar.isCurrentMonth && isInRange(calendar)) mSchemeTextPaint else mOtherMonthTextPaint
            )
        } else {
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                cy + mTextBaseLine,
                if (calendar.isCurrentMonth && isInRange(calendar)) mCurMonthTextPaint else mOtherMonthTextPaint
            )
            drawSchemeDot(calendar, canvas, cy, cx, if (calendar.isCurrentMonth && isInRange(calendar)) mCurMonthTextPaint else mOtherMonthTextPaint)
        }
    }

    fun drawSchemeDot(calendar: Calendar, canvas: Canvas, cy: Int, cx: Int, p: Paint) {
        if (calendar.hasScheme()) {
            // descent − ascent − descent reduces to −ascent; with ascent −30 the dot centre sits
            // 30 px below the number's baseline, and its 10 px radius is not scaled by density.
            val h = mSelectTextPaint.descent() - mSelectTextPaint.ascent() - mSelectTextPaint.descent()
            val top = cy + h + mTextBaseLine
            canvas.drawCircle(cx.toFloat() , top.toFloat(), dotRadius, p)
        }
    }
}
