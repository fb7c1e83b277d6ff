package com.evbeno.calendar.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.haibin.calendarview.WeekView
import model.Calendar2

class HelloWeekView(context: Context) : WeekView(context) {

    private val schemePaint = Paint()
    private val outlinePaint = Paint()


    init {
        outlinePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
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
        // The blur mask on mSelectedPaint is drawn through this software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, schemePaint)
        // SOLID keeps the shape filled and adds a 50 px glow outside it.
        val blurMaskFilter = BlurMaskFilter(50f, BlurMaskFilter.Blur.SOLID)
        mSelectedPaint.maskFilter = blurMaskFilter
    }

    /**
     * Only records the date's colour on schemePaint and draws nothing; each call overwrites the
     * last colour.
     */
    override fun g(canvas: Canvas, calendar: Calendar2, x: Int) {
        schemePaint.color = calendar.schemeColor
    }

    override fun h(canvas: Canvas, x: Int) {
        // Set on every call, so the selection is always an outline and never a fill.
        mSelectedPaint.style = Paint.Style.STROKE
        canvas.drawRect(
            x.toFloat(),
            0f,
            x.toFloat() + p0,
            o0.toFloat(),
            mSelectedPaint
        )

    }

    override fun i(
        canvas: Canvas,
        calendar: Calendar2,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        canvas.drawRect(
            x.toFloat(),
            0F,
            x.toFloat() + p0,
            o0.toFloat(),
            outlinePaint
        )


        val cx = x + p0 / 2
        // The number's top sits a sixth of o0 above the row, with its baseline at top + q0.
        val top = -o0 / 6

        val isInRange = b(calendar)

        when {
            isSelected -> {
                canvas.drawText(
                    calendar.day.toString(),
                    cx.toFloat(),
                    top + q0,
                    mSelectTextPaint
                )
            }

            hasScheme -> {
                canvas.drawText(
                    calendar.day.toString(),
                    cx.toFloat(),
                    top + q0,
                    if (calendar.isSelected && isInRange) mSchemeTextPaint else c
                )
            }

            else -> {
                canvas.drawText(
                    calendar.day.toString(),
                    cx.toFloat(),
                    top + q0,
                    if (calendar.hasScheme) {
                        // Reached when the hasScheme argument is false but the calendar itself
                        // carries a scheme.
                        k0
                    } else {
                        if (calendar.isSelected && isInRange) b else c
                    }
                )
            }
        }
    }
}
