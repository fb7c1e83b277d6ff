/*
 * A scanning view that inflates a camera preview and a back button and keeps a single-thread
 * executor for camera work. The barcode scanner client is built once, when the view is created,
 * from a fixed format mask. bindCamera defers all camera setup to QrCameraSetup, which runs on the
 * main thread once the camera provider future completes and receives this view, the future, the
 * fragment and the callback.
 */
package com.evbeno.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.ui.BaseFragment
import app.camera.DisplayIdReader
import app.camera.QrCameraSetup
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import barcode.scanner.BarcodeCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QrScanView : LinearLayout {

    companion object {
        @JvmField
        val DEFAULT_STYLE = 0
    }

    val tag = "QrScanView"

    lateinit var viewRoot: View
    var previewView: PreviewView? = null
    var backButton: ImageView? = null

    val ratio4to3 = 4.0 / 3.0
    val ratio16to9 = 16.0 / 9.0

    lateinit var cameraExecutor: ExecutorService
    var cameraProvider: ProcessCameraProvider? = null
    var preview: Preview? = null
    var imageAnalysis: ImageAnalysis? = null

    var scaleMode: Int = 1

    // Scanner client built from the combined barcode format mask
    val barcodeScanner: BarcodeScanner = run {
        // The format mask is the bitwise OR of these two constants, and each set bit enables one
        // format in the scanner options.
        val formats = intArrayOf(9)[0] or 0x100
        BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(formats).build())
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Only this constructor creates the executor and sets viewRoot, and bindCamera reads
        // viewRoot.
        cameraExecutor = Executors.newSingleThreadExecutor()
        viewRoot = inflate(this.context, R.layout.view_qr_code, this)
        viewRoot.run {
            previewView = findViewById(R.id.previewViewQrCode)
            backButton = findViewById(R.id.qrBackButton)
        }

        // DisplayIdReader is posted to the preview's queue, so it runs later on the UI thread
        // rather than inside the constructor.
        previewView?.let { it.post(DisplayIdReader(this, it)) }

    }

    fun shutdownExecutor() {
        // The isInitialized check avoids an exception when the one-argument constructor was used
        // and no executor exists.
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }
    }

    fun setOnBackClickListener(callback: (() -> Unit)?) {
        backButton?.setOnClickListener { callback?.invoke() }
    }

    fun bindCamera(fragment: BaseFragment, callback: BarcodeCallback) {
        // The fragment serves as the lifecycle owner for the camera binding.
        ProcessCameraProvider.getInstance(viewRoot.context).let { future ->
            future.addListener(
                QrCameraSetup(
                    qrScanView = this,
                    cameraProviderFuture = future,
                    lifecycleOwner = fragment,
                    analyzer = callback
                ),
                ContextCompat.getMainExecutor(viewRoot.context)
            )
        }
    }

}
