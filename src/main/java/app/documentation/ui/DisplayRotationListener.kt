/*
 * Keeps the analysis and capture use cases' target rotation in step with the display that shows
 * the fragment's view, updating both whenever that display changes.
 */
package app.documentation.ui

import android.hardware.display.DisplayManager
import com.evbeno.documentation.ui.fragment.TakePhotoFragment

class DisplayRotationListener(private val fragment: TakePhotoFragment): DisplayManager.DisplayListener  {

    override fun onDisplayAdded(displayId: Int) {
    }

    override fun onDisplayChanged(displayId: Int) {
        // display is null while the view is detached, and changes on any other display are
        // ignored.
        fragment.viewRoot.display?.let { view -> if (view.displayId == displayId) {
            val candidate = fragment.imageAnalysis
            val capture = fragment.imageCapture
            val rotation: Int = fragment.viewRoot.display.rotation

            if (candidate != null && capture != null) {
                candidate.setTargetRotation(rotation)
                capture.setTargetRotation(rotation)
            }

        } }
    }

    override fun onDisplayRemoved(displayId: Int) {
    }
}
