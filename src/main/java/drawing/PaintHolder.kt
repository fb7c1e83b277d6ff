package drawing

import android.graphics.Paint

/** Paints the calendar's days share: the fill behind a day with trips. */
object PaintHolder {
    val schemeBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0x337E57C2
    }
}
