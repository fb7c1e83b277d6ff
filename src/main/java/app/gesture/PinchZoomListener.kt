/*
 * Handles double taps in one of two ways, chosen by type. Type 0 records the tap position into a
 * ZoomState and sets its doubleTapState to 1. Any other type toggles zoom on a
 * PinchZoomRecyclerView.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import com.rajat.pdfviewer.PinchZoomRecyclerView

class PinchZoomListener(val target: Any, val type: Int) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(event: MotionEvent): Boolean {
        when (type) {
            0 -> {
                val target = target as ZoomState
                target.doubleTapX = event.x
                target.doubleTapY = event.y
                target.doubleTapState = 1
                return true
            }
            else -> {
                val target = target as PinchZoomRecyclerView
                // When K1 is false, nothing changes and returning false leaves the tap unconsumed.
                if (target.K1) {
                    val scale = target.J1
                    // If J1 is above 1, J1 resets to 1 and Q1 and R1 to 0; otherwise J1 takes L1
                    // and both offsets shift by the tap position.
                    if (scale > 1.0f) {
                        target.J1 = 1.0f
                        target.Q1 = 0f
                        target.R1 = 0f
                        target.invalidate()
                    } else {
                        // Zoom in around the tapped point
                        target.J1 = target.L1
                        // Example: with Q1 = 0, a tap at x = 100, L1 = 2 and scale 1, Q1 becomes 0
                        // - 100 * (1 - 2) = 100.
                        target.Q1 = target.Q1 - (event.x - target.Q1) * (1 - target.L1 / scale)
                        target.R1 = target.R1 - (event.y - target.R1) * (1 - target.L1 / scale)
                        target.o0()
                    }
                    target.invalidate()
                    return true
                }
                return false
            }
        }
    }
}
