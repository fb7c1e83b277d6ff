/*
 * Binds the back camera to a lifecycle owner with a preview in the photo view plus the given
 * analysis and capture use cases. When run, it waits on the provider future, builds the preview,
 * clears earlier bindings and binds all three use cases together.
 */
package app.camera

import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import app.ui.BaseFragment
import com.evbeno.camera.PhotoView
import com.google.common.util.concurrent.ListenableFuture

class CameraBindTask(
    private val cameraProviderFuture: ListenableFuture<*>,
    private val lifecycleOwner: LifecycleOwner,
    private val imageAnalysis: ImageAnalysis,
    private val imageCapture: ImageCapture,
    private val photoView: PhotoView
) : Runnable {

    override fun run() {
        // get() blocks until the provider is ready, and the cast throws for any other type; both
        // happen before the try, so these failures leave run instead of being logged.
        val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        val cameraProcessor = Preview.Builder().build()
        val view = photoView
        cameraProcessor.setSurfaceProvider(view.previewView.surfaceProvider)
        try {
            // Everything is unbound before binding, the same order QrCameraSetup keeps for its own bind.
            cameraProvider.unbindAll()
            // The cast to BaseFragment sits inside the try, so an owner of another type ends in
            // the logged error rather than a crash.
            cameraProvider.bindToLifecycle(
                lifecycleOwner as BaseFragment,
                cameraSelector,
                cameraProcessor, imageAnalysis, imageCapture
            )
        } catch (e: Exception) {
            Log.e("CameraBindTask", "Camera binding failed", e)
        }
    }
}
