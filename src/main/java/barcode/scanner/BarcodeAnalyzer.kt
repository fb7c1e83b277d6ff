/*
 * Feeds each CameraX analysis frame that has an image to an ML Kit barcode scanner, and hands
 * results to BarcodeResultMapper, which reports them to the callback. The ImageProxy goes along
 * with the task so it is closed after success or failure.
 */
package barcode.scanner

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(val scanner: BarcodeScanner, val callback: BarcodeCallback) : ImageAnalysis.Analyzer {

    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            // Process image searching for barcodes
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            val image = InputImage.fromMediaImage(mediaImage, rotationDegrees)

            scanner.process(image)
                .addOnSuccessListener(FunctionSuccessListener(BarcodeResultMapper(this, imageProxy)))
                .addOnFailureListener(PrintFailureListener())
                .addOnFailureListener { imageProxy.close() }

        }
    }

}
