/*
 * On click, shows the loading indicator and asks the capture use case for a picture;
 * ImageCapturedCallback receives the result on the main thread, hides the indicator and passes the
 * bitmap on.
 */
package app.camera

import android.view.View
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import capture.CaptureCallback
import com.evbeno.camera.PhotoView

class CaptureClickListener(
    private val photoView: PhotoView,
    private val imageCapture: ImageCapture,
    private val isFrontCamera: Boolean,
    private val callback: CaptureCallback
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val capture = imageCapture
        val loading = photoView.llLoading
        loading.visibility = View.VISIBLE
        capture.takePicture(
            ContextCompat.getMainExecutor(photoView.context),
            ImageCapturedCallback(isFrontCamera, photoView, callback)
        )
    }
}
