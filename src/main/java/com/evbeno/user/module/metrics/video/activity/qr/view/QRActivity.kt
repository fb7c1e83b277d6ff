/*
 * Runs a camera-driven QR/barcode scan screen tied to a presenter. Building the activity creates a
 * barcode scanner client for the combined format mask. onCreate attaches the presenter, starts a
 * single camera worker thread and posts a GPS warning runnable on the preview view. ScanAnalyzer
 * turns each camera frame into a detector input image, records an image-construction log at most
 * every 30 seconds and submits the image to the scanner. The resulting task reports back through
 * ScanSuccessListener and a shared failure listener. onDestroy shuts the worker down and closes
 * the scanner.
 */
package com.evbeno.user.module.metrics.video.activity.qr.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.SystemClock
import androidx.camera.view.PreviewView
import base.BaseActivity
import base.BreathalyserView
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl
import com.google.mlkit.vision.common.internal.MobileVisionBase
import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import g4.v_2
import g8.i_2
import g8.x_2
import i0.g0_2
import i0.k0_2
import i0.k1_2
import i0.t1_2
import java.nio.Buffer
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import mb.h_2
import mb.o_2
import ob.d_2
import preferences.PreferenceHelper
import q7.k6_2
import qrinteractor.QRInteractor
import qrpresenter.QRPresenter
import qrscan.GpsWarningRunnable
import qrscan.ScanSuccessListener
import r7.e5_2
import r7.h5_2
import r7.i5
import r7.q3_2
import r7.r3_2
import r7.v3_2
import scanlisteners.TaskListeners

class QRActivity() : BaseActivity(), BreathalyserView {

    /**
     * Created on first access, which happens in onCreate through attachView; it combines a named
     * preference store and the API helper through an interactor.
     */
    val presenter by lazy {
        QRPresenter(
            QRInteractor(
                PreferenceHelper(this, "EVBENO_PREF"), ApiHelperImpl()
            )
        )
    }

    interface ScanListener

    lateinit var viewFinder: PreviewView
    var lensFacing = 1
    var cameraProvider: t1_2? = null
    var imageAnalysis: k0_2? = null
    var cameraController: r0.c_2? = null
    var resultIntent: Intent? = null
    lateinit var cameraExecutor: ExecutorService
    /**
     * Assigned once in init, so every ScanAnalyzer built with it shares one scanner that onDestroy
     * closes.
     */
    val barcodeScanner: ob.c_2

    init {
        // Barcode scanner client for formats 256 and 9
        val builder = d_2.a_2()
        val moreFormats = IntArray(1)
        moreFormats[0] = 9
        builder.a = 256
        for (format in moreFormats) {
            // Each extra format is ORed into the mask: 256 | 9 gives 265, so one options object
            // asks for both formats.
            builder.a = format or builder.a
        }
        val options = d_2(builder.a, null)
        val factory = h_2.c().a(pb.e_2::class.java) as pb.e_2
        val detector = factory.a.b(options) as pb.h_2
        val executor = factory.b.a.get() as Executor
        // The detector and executor come from the factory obtained through the registry call
        // above, and the scanner wraps them with the options.
        barcodeScanner = BarcodeScannerImpl(
            options, detector, executor, k6_2.c("play-services-mlkit-barcode-scanning")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qr_activity)
        presenter.attachView(this)
        // One worker thread, shut down in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor()
        viewFinder = findViewById(R.id.view_finder)

        // Posting to the view defers the warning until the preview view's message queue runs it on
        // the UI thread.
        viewFinder.post(GpsWarningRunnable(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
        (barcodeScanner as MobileVisionBase<*>).close()
        viewFinder = findViewById(R.id.view_finder)
    }

    /**
     * Converts each camera frame into an input image and hands it to the shared scanner. Frames
     * without a media image are skipped.
     */
    class ScanAnalyzer(val scanner: ob.c_2, val listener: ScanListener?) :
        g0_2 {
        @SuppressLint("UnsafeOptInUsageError")
        override fun a(imageProxy: k1_2) {
            val mediaImage = imageProxy.M() ?: return
            val rotation = imageProxy.t().d()
            val startTime = SystemClock.elapsedRealtime()

            // Build the input image from the camera frame
            com.google.android.gms.common.internal.b_2.j(mediaImage, "Please provide a valid image")
            // Rotations other than the four right angles fail this check and stop processing of
            // the frame.
            val validRotation = rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270
            com.google.android.gms.common.internal.b_2.b(
                validRotation,
                "Invalid rotation. Only 0, 90, 180, 270 are supported currently."
            )
            com.google.android.gms.common.internal.b_2.b(
                mediaImage.format == 256 || mediaImage.format == 35,
                "Only JPEG and YUV_420_888 are supported now"
            )
            val planes = mediaImage.planes
            val byteCount: Int
            val inputImage: qb.a_2
            // JPEG frames are decoded into a bitmap using the frame's rotation and size, and the
            // input image then gets rotation 0. YUV frames keep their rotation instead.
            if (mediaImage.format == 256) {
                byteCount = mediaImage.planes[0].buffer.limit()
                com.google.android.gms.common.internal.b_2.b(
                    mediaImage.format == 256,
                    "Only JPEG and YUV_420_888 are supported now"
                )
                val jpegPlanes = mediaImage.planes
                if (jpegPlanes == null || jpegPlanes.size != 1) {
                    throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                }
                val buffer = jpegPlanes[0].buffer
                (buffer as Buffer).rewind()
                val remaining = buffer.remaining()
                val bytes = ByteArray(remaining)
                buffer.get(bytes)
                val bitmap = rb.c_2.f(
                    BitmapFactory.decodeByteArray(bytes, 0, remaining), rotation,
                    mediaImage.width, mediaImage.height
                )
                inputImage = qb.a_2(bitmap, 0)
            } else {
                // Buffers are rewound so reading starts at byte 0 even if an earlier reader moved
                // their position.
                for (plane in planes) {
                    if (plane.buffer != null) {
                        (plane.buffer as Buffer).rewind()
                    }
                }
                val width = mediaImage.width
                val height = mediaImage.height
                inputImage = qb.a_2(mediaImage, width, height, rotation)
                // Logged size for YUV is plane 0 times 1.5: a plane 0 limit of 307200 gives
                // 460800.
                byteCount = mediaImage.planes[0].buffer.limit() * 3 / 2
            }

            // Log the image construction at most every 30 seconds
            val format = mediaImage.format
            val height = mediaImage.height
            val width = mediaImage.width
            // The shared logger is created on first use under a class lock, so concurrent frames
            // build it once.
            val logger = synchronized(i5::class.java) {
                if (i5.a == null) {
                    i5.a = h5_2(null)
                }
                i5.a.b("vision-common") as e5_2
            }
            val constructionTime = SystemClock.elapsedRealtime() - startTime
            val event =
                com.google.android.gms.internal.mlkit_vision_common.c_2.INPUT_IMAGE_CONSTRUCTION
            val now = SystemClock.elapsedRealtime()
            // Per-event timestamps throttle logging: with a last log at 10000 ms, a frame at 25000
            // ms is skipped and one at 40001 ms logs and stores the new time.
            if (logger.g.get(event) == null ||
                now - (logger.g.get(event) as Long) > TimeUnit.SECONDS.toMillis(30L)
            ) {
                logger.g.put(event, now)
                val imageInfo = q3_2()
                imageInfo.c = when (format) {
                    -1 -> com.google.android.gms.internal.mlkit_vision_common.a_2.BITMAP
                    35 -> com.google.android.gms.internal.mlkit_vision_common.a_2.YUV_420_888
                    842094169 -> com.google.android.gms.internal.mlkit_vision_common.a_2.YV12
                    16 -> com.google.android.gms.internal.mlkit_vision_common.a_2.NV16
                    17 -> com.google.android.gms.internal.mlkit_vision_common.a_2.NV21
                    else -> com.google.android.gms.internal.mlkit_vision_common.a_2.UNKNOWN_FORMAT
                }
                imageInfo.b =
                    com.google.android.gms.internal.mlkit_vision_common.b_2.ANDROID_MEDIA_IMAGE
                imageInfo.d = byteCount
                imageInfo.f = height
                imageInfo.e = width
                imageInfo.a = constructionTime
                imageInfo.g = rotation
                val logEvent = v3_2()
                logEvent.c = r3_2(imageInfo)
                val logTask = v_2(logEvent)
                o_2.INSTANCE.execute(d0.f_2(logger, logTask, event))
            }

            // Run the barcode detector on the image
            val detector: MobileVisionBase<*> = scanner as BarcodeScannerImpl
            // Submission happens under the detector's lock, so the closed check and the task
            // creation are not interleaved with other threads.
            val task: i_2<*> = synchronized(detector) {
                com.google.android.gms.common.internal.b_2.j(inputImage, "InputImage can not be null")
                if (detector.a.get()) {
                    g8.l_2.d(MlKitException("This detector is already closed!", 14))
                } else if (inputImage.c >= 32 && inputImage.d >= 32) {
                    detector.b.a(detector.e, l0.d_2(detector, inputImage), detector.c.a)
                } else {
                    g8.l_2.d(MlKitException("InputImage width and height should be at least 32!", 3))
                }
            }
            // The success listener receives the frame's proxy. Both listeners run on the executor
            // taken from g8.k_2.a.
            val successListener = ScanSuccessListener(this, imageProxy)
            val resultTask = task as x_2<*>
            val mainThreadExecutor = g8.k_2.a
            resultTask.d(mainThreadExecutor, successListener)
            resultTask.c(mainThreadExecutor, TaskListeners.SCAN_LISTENER)
        }
    }

    override fun onEmpty() {}

    override fun onError(errorMsg: String) {}

    companion object {
        const val TAG = "QRActivity"
    }
}
