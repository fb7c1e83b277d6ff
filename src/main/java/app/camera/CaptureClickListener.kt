package app.camera

import android.view.View
import capture.CaptureCallback
import com.evbeno.camera.PhotoView
import compat.ColorResolver
import x.S_2

class CaptureClickListener(
    private val photoView: PhotoView,
    private val imageCapture: S_2,
    private val isFrontCamera: Boolean,
    private val callback: CaptureCallback
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val capture = imageCapture
        val loading = photoView.llLoading
        // Shown here and hidden again by ImageCapturedCallback after the bitmap is handed to the
        // callback.
        loading.visibility = View.VISIBLE
        capture.I(
            ColorResolver.getMainExecutor(photoView.context),
            ImageCapturedCallback(isFrontCamera, photoView, callback)
        )
    }
}
