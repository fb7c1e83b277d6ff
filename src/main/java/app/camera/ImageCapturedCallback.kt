/*
 * Turns a captured frame into a bitmap and hands it to the capture callback. The frame is decoded,
 * released, and rotated upright. Front-camera shots are scaled to cover the preview and cropped to
 * the image view, while other shots are halved.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import capture.CaptureCallback
import com.evbeno.camera.PhotoView

class ImageCapturedCallback(
    private val isFrontCamera: Boolean,
    private val photoView: PhotoView,
    private val callback: CaptureCallback
) :
    ImageCapture.OnImageCapturedCallback() {

    override fun onCaptureSuccess(image: ImageProxy) {
        val rotation = image.imageInfo.rotationDegrees
        var bmp = image.toBitmap()
        // The proxy is closed straight after decoding so the camera can deliver further frames;
        // the rest works only on the bitmap.
        image.close()
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
        val view = photoView
        val resizedBitmap = if (isFrontCamera) {
            val height = view.previewView.height
            val width = view.previewView.width

            // Scale the picture so that it covers the whole preview
            val scale = kotlin.math.max(
                width.toFloat() / bmp.width,
                height.toFloat() / bmp.height
            )

            // Example: a 400x800 preview and a 1080x1920 bitmap give scale max(0.370, 0.417) =
            // 0.417, so the image becomes 450x800 with left = -25 and top = 0, centring the
            // overflow.
            val scaledWidth = bmp.width * scale
            val scaledHeight = scale * bmp.height
            val left = (width - scaledWidth) / 2
            val top = (height - scaledHeight) / 2
            val destRect = RectF(
                left,
                top,
                scaledWidth + left,
                scaledHeight + top
            )
            // The canvas is preview-sized, so the crop below treats the image view's left, top,
            // width and height as preview coordinates and throws if that rectangle reaches outside
            // it.
            val mScaleBitmap =
                Bitmap.createBitmap(width, height, bmp.config!!).apply {
                    val canvas = Canvas(this)
                    canvas.drawBitmap(bmp, null, destRect, null)
                }

            // Crop to the area of the image view
            val croppedBitmap = Bitmap.createBitmap(
                mScaleBitmap,
                view.imageView.left,
                view.imageView.top,
                view.imageView.width,
                view.imageView.height,
                Matrix(),
                false
            )

            croppedBitmap
        } else {
            // Other shots are halved with integer division, e.g. 4000x3000 becomes 2000x1500,
            // without filtering.
            Bitmap.createScaledBitmap(
                bmp,
                bmp.width / 2,
                bmp.height / 2,
                false
            )
        }
        callback.onImageCaptured(resizedBitmap)
        view.llLoading.visibility = View.GONE
    }

    override fun onError(exception: ImageCaptureException) {
        super.onError(exception)
        // Posted to the view's queue, so hiding the indicator works whichever thread the error
        // arrives on.
        photoView.llLoading.post { photoView.llLoading.visibility = View.GONE }
    }

}
