package app.routes.ui

import android.widget.LinearLayout

// Mode 0 fades the layout out; any other mode schedules that fade after a delay.
class FadeOutRunnable(
    private val layout: LinearLayout,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> layout.animate().alpha(0.0f).setDuration(1000L)
            else -> layout.postDelayed(FadeOutRunnable(layout, 0), 2000L)
        }
    }
}
