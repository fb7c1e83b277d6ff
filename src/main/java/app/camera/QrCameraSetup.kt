package app.camera

import android.util.DisplayMetrics
import android.util.Log
import androidx.camera.lifecycle.c_2
import app.ui.BaseFragment
import barcode.scanner.BarcodeAnalyzer
import barcode.scanner.BarcodeCallback
import com.evbeno.camera.QrScanView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import util.futures.ChainingFuture
import x.C_2
import x.F_2
import x.e0_2
import x.o_2
import x.p_2
import z.A0_2
import z.j0_2
import z.n0_2

class QrCameraSetup(
    private val qrScanView: QrScanView,
    private val cameraProviderFuture: ChainingFuture<*>,
    private val lifecycleOwner: BaseFragment,
    private val analyzer: BarcodeCallback
) : Runnable {

    override fun run() {
        val scanView = qrScanView
        val cameraProviderFuture = cameraProviderFuture
        val lifecycleOwner = lifecycleOwner
        val analyzer = analyzer
        // Throws ClassCastException if the future's value is not a c_2.
        scanView.cameraProvider = cameraProviderFuture.get() as c_2
        scanView.scaleMode = 1
        // Get screen metrics used to setup camera for best scan window size
        val metrics = DisplayMetrics().also {
            scanView.previewView?.display?.getRealMetrics(it)
        }
        Log.d(scanView.tag, "Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}")
        // Dividing max by min makes the ratio at least 1 in either orientation, e.g. 1080x2340 and
        // 2340x1080 both give about 2.17.
        val screenAspectRatio = max(metrics.widthPixels, metrics.heightPixels).toDouble() /
            min(metrics.widthPixels, metrics.heightPixels)
        // 0 stands for the 4:3 ratio, 1 for the 16:9 ratio
        val aspectRatio =
            if (abs(screenAspectRatio - scanView.ratio4To3) <= abs(screenAspectRatio - scanView.ratio16To9)) 0 else 1
        Log.d(scanView.tag, "Preview aspect ratio: $aspectRatio")
        val rotation = scanView.previewView?.display?.rotation
        // CameraProvider
        val cameraProvider =
            scanView.cameraProvider
        // CameraSelector
        val selectorBuilder = o_2()
        selectorBuilder.a(scanView.scaleMode)
        val cameraSelector = p_2(selectorBuilder.a)
        // With no display rotation, no new preview or analysis is built, and binding below uses
        // whatever scanView already holds.
        if (rotation != null) {
            // Preview
            val previewBuilder = e0_2()
            previewBuilder.g(aspectRatio)
            val rotationOption = n0_2.K
            val previewOptions = previewBuilder.a
            previewOptions.w(rotationOption, rotation)
            // The same rotation is stored under both K and L.
            previewOptions.w(n0_2.L, rotation)
            scanView.preview = previewBuilder.f()
            // ImageAnalysis
            val analysisBuilder = C_2()
            analysisBuilder.f(aspectRatio)
            analysisBuilder.a.w(rotationOption, rotation)
            val analysisConfig = j0_2(A0_2.l(analysisBuilder.a))
            n0_2.o(analysisConfig)
            val imageAnalysis = F_2(analysisConfig)
            val executor = scanView.cameraExecutor
            val barcodeAnalyzer = BarcodeAnalyzer(scanView.barcodeScanner, analyzer)
            // Attach the BarcodeAnalyzer to ImageAnalysis
            synchronized(imageAnalysis.p) {
                val analyzerHolder = imageAnalysis.o
                val wrappedAnalyzer = kotlinx.coroutines.tasks.a_2(barcodeAnalyzer, 12)
                synchronized(analyzerHolder.n0) {
                    analyzerHolder.a = wrappedAnalyzer
                    analyzerHolder.B_3 = executor
                }
                // n runs only when no analyzer was set before this one; q is assigned afterwards.
                if (imageAnalysis.q == null) {
                    imageAnalysis.n()
                }
                imageAnalysis.q = barcodeAnalyzer
            }
            scanView.imageAnalysis = imageAnalysis
        }
        // Must unbind the use-cases before rebinding them
        cameraProvider?.f()

        try {
            // A variable number of use-cases can be passed here
            cameraProvider?.c(
                lifecycleOwner, cameraSelector, scanView.preview, scanView.imageAnalysis
            )
            // Attach the viewfinder's surface provider to preview use case
            scanView.preview?.E(scanView.previewView?.surfaceProvider)
        } catch (exc: Exception) {
            Log.e(scanView.tag, "Use case binding failed", exc)
        }
    }
}
