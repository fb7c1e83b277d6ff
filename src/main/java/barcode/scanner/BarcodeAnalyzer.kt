package barcode.scanner

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.os.SystemClock
import com.google.android.gms.common.internal.u_2
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.internal.zzh
import java.nio.Buffer
import r.f_2
import v7.a_2
import w7.g_2
import x.A_2
import x.l0_2

/**
 * Converts each camera frame to an input image, passes it to the scanner and reports barcodes to
 * callback.
 */
class BarcodeAnalyzer(val scanner: zzh, val callback: BarcodeCallback) : A_2 {

    override fun a(imageProxy: l0_2) {
        val mediaImage = imageProxy.b.m()
        // Frames without a media image produce no scanner work.
        if (mediaImage != null) {
            // Process image searching for barcodes
            val rotationDegrees = imageProxy.e.d()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            a_2.b(rotationDegrees)
            u_2.a(
                "Only JPEG and YUV_420_888 are supported now",
                mediaImage.format == ImageFormat.JPEG || mediaImage.format == ImageFormat.YUV_420_888
            )
            val planes = mediaImage.planes
            val image: a_2
            val sizeInBytes: Int

            // JPEG frames are decoded and rotated into a bitmap here; YUV frames keep their pixels
            // and pass rotation along instead.
            if (mediaImage.format == ImageFormat.JPEG) {
                // Taken from the buffer limit, so it is the encoded JPEG byte count, not the pixel
                // count.
                sizeInBytes = mediaImage.planes[0].buffer.limit()
                u_2.a("Only JPEG is supported now", mediaImage.format == ImageFormat.JPEG)
                val jpegPlanes = mediaImage.planes
                // JPEG must carry exactly one plane; any other count throws.
                if (jpegPlanes == null || jpegPlanes.size != 1) {
                    throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                }
                val buffer = jpegPlanes[0].buffer
                (buffer as Buffer).rewind()
                val remaining = buffer.remaining()
                val bytes = ByteArray(remaining)
                buffer.get(bytes)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining)
                val width = bitmap.width
                val height = bitmap.height
                val rotatedBitmap: Bitmap
                if (rotationDegrees == 0) {
                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height)
                } else {
                    val matrix = Matrix()
                    matrix.postRotate(rotationDegrees.toFloat())
                    // Rotation is applied to the pixels here; filter true smooths the resampled
                    // bitmap.
                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
                }
                image = a_2(rotatedBitmap)
            } else {
                // Rewind all plane buffers before handing the image over.
                for (plane in planes) {
                    if (plane.buffer != null) {
                        plane.buffer.rewind()
                    }
                }

                image = a_2(mediaImage, mediaImage.width, mediaImage.height, rotationDegrees)
                // YUV_420_888 estimate: luma plane limit plus half again for chroma, e.g. a limit
                // of 307200 gives 460800.
                sizeInBytes = mediaImage.planes[0].buffer.limit() * 3 / 2
            }

            zzmu.zza(
                zzms.zzb("vision-common"),
                mediaImage.format,
                5,
                elapsedRealtime,
                mediaImage.height,
                mediaImage.width,
                sizeInBytes,
                rotationDegrees
            )

            // The closed check and the submission run under the scanner's lock, as one step for
            // anyone holding that lock.
            val task: Task<Any?> = synchronized(scanner) {
                if (scanner.a.get()) {
                    Tasks.forException(MlKitException("This detector is already closed!", 14))
                } else if (image.c >= 32 && image.d >= 32) {
                    scanner.b.a(scanner.d, g_2(scanner, image), scanner.c.token)
                } else {
                    Tasks.forException(MlKitException("InputImage width and height should be at least 32!", 3))
                }
            }

            // On success, BarcodeResultMapper delivers barcodes and closes the proxy.
            task
                .onSuccessTask(f_2(scanner, image.c, image.d))
                .addOnSuccessListener(FunctionSuccessListener(BarcodeResultMapper(this, imageProxy)))
                .addOnFailureListener(PrintFailureListener())

        }
    }

}
