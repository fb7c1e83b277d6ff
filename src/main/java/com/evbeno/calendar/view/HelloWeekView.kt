/*
 * Draws each cell of the single-row week page. Every cell gets a thin outline, and the selected
 * cell gets a blurred stroked rectangle. The day number is raised a sixth of the cell height and
 * drawn in a paint picked by selection, mark, today, and whether the day is in the current month
 * and range.
 */
package com.evbeno.calendar.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.haibin.calendarview.WeekView
import com.haibin.calendarview.Calendar

class HelloWeekView(context: Context) : WeekView(context) {

    private val schemePaint = Paint()
    private val outlinePaint = Paint()


    init {
        outlinePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // Rounds half a density-independent pixel: density 3 gives 2.0, hence 2 px, and
            // density 1 gives 1 px.
            strokeWidth =
                (0.5f * context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
            color = -0x77101011
        }
        schemePaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            color = -0x12ACAD
            isFakeBoldText = true
        }
        // The software layer comes before the blur because Android applies mask filters such as
        // BlurMaskFilter when drawing in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, schemePaint)
        val blurMaskFilter = BlurMaskFilter(50f, BlurMaskFilter.Blur.SOLID)
        // SOLID keeps the stroke opaque and adds a 50 px glow outside it; the inherited
        // mSelectedPaint carries this filter for every later drawing with it.
        mSelectedPaint.maskFilter = blurMaskFilter
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        // Only records the day's scheme colour in schemePaint and draws nothing, so a mark shows
        // only through the text paint chosen in onDrawText.
        schemePaint.color = calendar.schemeColor
    }

    override fun onDrawSelected(canvas: Canvas, x: Int) {
        // Forces stroke style on the inherited paint on every call, so the selection is an outline
        // rather than a filled cell.
        mSelectedPaint.style = Paint.Style.STROKE
        canvas.drawRect(
            x.toFloat(),
            0f,
            x.toFloat() + mItemWidth,
            mItemHeight.toFloat(),
            mSelectedPaint
        )

    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        canvas.drawRect(
            x.toFloat(),
            0F,
            x.toFloat() + mItemWidth,
            mItemHeight.toFloat(),
            outlinePaint
        )


        val cx = x + mItemWidth / 2
        // The number's top sits a sixth of mItemHeight above the row, with its baseline at top + mTextBaseLine.
        val top = -mItemHeight / 6

        // Computed once and reused by both the mark branch and the plain branch.
        val isInRange = isInRange(calendar)

        when {
            isSelected -> {
                canvas.drawText(
                    calendar.day.toString(),
                    cx.toFloat(),
                    top + mTextBaseLine,
                    mSelectTextPaint
                )
            }

            hasScheme -> {
                canvas.drawText(
                    calendar.day.toString(),
                    cx.toFloat(),
                    top + mTextBaseLine,
                    if (calendar.isCurrentMonth && isInRange) mSchemeTextPaint else mOtherMonthTextPaint
                )
            }

            else -> {
                canvas.drawText(
                    calendar.day.toString(),
                    cx.toFloat(),
                    top + mTextBaseLine,
                    if (calendar.isCurrentDay) {
                        // Today, when it carries no mark, is drawn in its own paint.
                        mCurDayTextPaint
                    } else {
                        if (calendar.isCurrentMonth && isInRange) mCurMonthTextPaint else mOtherMonthTextPaint
                    }
                )
            }
        }
    }
}
