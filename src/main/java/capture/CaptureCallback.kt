package capture

import android.graphics.Bitmap

/** Receives the picture PhotoView's capture button took. */
interface CaptureCallback {
    fun onImageCaptured(bitmap: Bitmap)
}
