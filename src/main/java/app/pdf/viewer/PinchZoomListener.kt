/*
 * Scales a PinchZoomRecyclerView: J1 is multiplied by each event's scale factor and clamped to
 * between 1 and L1, then o0() runs and the view redraws.
 */
package app.pdf.viewer

import android.view.ScaleGestureDetector
import com.rajat.pdfviewer.PinchZoomRecyclerView
import kotlin.math.max
import kotlin.math.min

class PinchZoomListener(val view: PinchZoomRecyclerView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // For example, J1 2.5, L1 3 and a factor of 1.5 give 3.75, which is clamped to 3.
        val newScale = max(1f, min(detector.scaleFactor * view.J1, view.L1))

        if (newScale != view.J1) {
            // Shift the translation so the focus point stays in place while scaling.
            val factor = newScale / view.J1 - 1
            view.Q1 -= (detector.focusX - view.Q1) * factor
            view.R1 -= (detector.focusY - view.R1) * factor
            view.J1 = newScale

            view.o0()
            view.invalidate()
        }
        return true
    }
}
