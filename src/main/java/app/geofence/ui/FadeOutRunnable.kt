/*
 * Fades a layout out: index 0 animates alpha to zero over one second, and any other index waits
 * two seconds and then posts the index-0 step.
 */
package app.geofence.ui

import android.widget.LinearLayout

class FadeOutRunnable(
    private val layout: LinearLayout,
    private val index: Int
) : Runnable {

    override fun run() {
        when (index) {
            0 -> {
                layout.animate().alpha(0.0f).setDuration(1000L)
            }
            else -> {
                layout.postDelayed(FadeOutRunnable(layout, 0), 2000L)
            }
        }
    }
}
