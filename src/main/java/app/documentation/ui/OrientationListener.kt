/*
 * Turns sensor tilt in degrees into a Surface rotation constant and pushes it to the fragment's
 * analysis and capture use cases, independently of the display's own rotation.
 */
package app.documentation.ui

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface.ROTATION_0
import android.view.Surface.ROTATION_180
import android.view.Surface.ROTATION_270
import android.view.Surface.ROTATION_90
import com.evbeno.documentation.ui.fragment.TakePhotoFragment

class OrientationListener(val fragment: TakePhotoFragment, context: Context?) :
    OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return
        }

        // Bands are 90 degrees wide, centred on each quadrant and mapped inversely: 100 gives
        // ROTATION_270, 180 gives ROTATION_180, and both 330 and 20 give ROTATION_0.
        val rotation = when(orientation) {
            in 45..134 -> ROTATION_270
            in 135..224 -> ROTATION_180
            in 225..314 -> ROTATION_90
            else -> ROTATION_0
        }

        val candidate = fragment.imageAnalysis
        val capture = fragment.imageCapture
        if (candidate != null && capture != null) {
            candidate.setTargetRotation(rotation)
            capture.setTargetRotation(rotation)
        }
    }
}
