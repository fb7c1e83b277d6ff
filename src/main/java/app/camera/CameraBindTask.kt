package app.camera

import androidx.camera.lifecycle.c_2
import androidx.lifecycle.w_2
import app.ui.BaseFragment
import com.evbeno.camera.PhotoView
import util.futures.ChainingFuture
import x.F_2
import x.S_2
import x.e0_2
import x.p_2

/**
 * Binds the camera for photoView once run, after the provider future has a value.
 */
class CameraBindTask(
    private val cameraProviderFuture: ChainingFuture<*>,
    private val lifecycleOwner: w_2,
    private val imageAnalysis: F_2,
    private val imageCapture: S_2,
    private val photoView: PhotoView
) : Runnable {

    override fun run() {
        val cameraProvider = cameraProviderFuture.get() as c_2
        val cameraSelector = p_2.c
        val cameraProcessor = e0_2().f()
        val view = photoView
        cameraProcessor.E(view.previewView.surfaceProvider)
        try {
            // f is called before c, the same order QrCameraSetup keeps for its own bind.
            cameraProvider.f()
            // lifecycleOwner must really be a BaseFragment, or the cast throws before binding.
            cameraProvider.c(
                lifecycleOwner as BaseFragment,
                cameraSelector,
                cameraProcessor, imageAnalysis, imageCapture
            )
        } catch (e: Exception) {
        }
    }
}
