/*
 * Sets up QR scanning for a QrScanView when run. It waits for the camera provider, picks the
 * preview aspect ratio closest to the real screen shape, builds preview and analysis use cases
 * feeding a BarcodeAnalyzer, then rebinds them to the fragment. Provider, preview and analysis are
 * written to the scan view and read back from it for binding.
 */
package app.camera

import android.util.DisplayMetrics
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import app.ui.BaseFragment
import barcode.scanner.BarcodeAnalyzer
import barcode.scanner.BarcodeCallback
import com.evbeno.camera.QrScanView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import com.google.common.util.concurrent.ListenableFuture

class QrCameraSetup(
    private val qrScanView: QrScanView,
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val lifecycleOwner: BaseFragment,
    private val analyzer: BarcodeCallback
) : Runnable {

    override fun run() {
        val scanView = qrScanView
        val cameraProviderFuture = cameraProviderFuture
        val lifecycleOwner = lifecycleOwner
        val analyzer = analyzer
        // get() blocks until the provider is ready and sits outside the try, so a failed future
        // propagates out of run.
        scanView.cameraProvider = cameraProviderFuture.get()
        // The same value is later passed to requireLensFacing, so it also decides which lens is
        // chosen.
        scanView.scaleMode = 1
        // Get screen metrics used to setup camera for best scan window size
        val metrics = DisplayMetrics().also {
            // With no preview view or display the metrics stay zero, the ratio below becomes 0/0 =
            // NaN, the comparison is false and aspectRatio falls to 1.
            scanView.previewView?.display?.getRealMetrics(it)
        }
        Log.d(scanView.tag, "Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}")
        // Example: 1080x2400 gives 2400 / 1080 = 2.22 whether the screen is upright or sideways,
        // since the larger side is always divided by the smaller.
        val screenAspectRatio = max(metrics.widthPixels, metrics.heightPixels).toDouble() /
            min(metrics.widthPixels, metrics.heightPixels)
        // 0 stands for the 4:3 ratio, 1 for the 16:9 ratio
        val aspectRatio =
            if (abs(screenAspectRatio - scanView.ratio4to3) <= abs(screenAspectRatio - scanView.ratio16to9)) 0 else 1
        Log.d(scanView.tag, "Preview aspect ratio: $aspectRatio")
        val rotation = scanView.previewView?.display?.rotation
        // CameraProvider
        val cameraProvider =
            scanView.cameraProvider
        // CameraSelector
        val cameraSelector = CameraSelector.Builder().requireLensFacing(scanView.scaleMode).build()
        // Without a rotation no new use cases are built, and the bind below uses whatever preview
        // and analysis the scan view already holds.
        if (rotation != null) {
            // Preview
            scanView.preview = Preview.Builder()
                .setTargetAspectRatio(aspectRatio)
                .setTargetRotation(rotation)
                .build()
            // ImageAnalysis
            val imageAnalysis = ImageAnalysis.Builder()
                .setTargetAspectRatio(aspectRatio)
                .setTargetRotation(rotation)
                .build()
            val executor = scanView.cameraExecutor
            val barcodeAnalyzer = BarcodeAnalyzer(scanView.barcodeScanner, analyzer)
            // Attach the BarcodeAnalyzer to ImageAnalysis
            imageAnalysis.setAnalyzer(executor, barcodeAnalyzer)
            scanView.imageAnalysis = imageAnalysis
        }
        // Must unbind the use-cases before rebinding them
        cameraProvider?.unbindAll()

        try {
            // A variable number of use-cases can be passed here
            cameraProvider?.bindToLifecycle(
                lifecycleOwner, cameraSelector, scanView.preview, scanView.imageAnalysis
            )
            // Attach the viewfinder's surface provider to preview use case
            scanView.preview?.setSurfaceProvider(scanView.previewView?.surfaceProvider)
        } catch (exc: Exception) {
            // A failed bind is only logged; the camera stays unbound because unbindAll has already
            // run.
            Log.e(scanView.tag, "Use case binding failed", exc)
        }
    }
}
