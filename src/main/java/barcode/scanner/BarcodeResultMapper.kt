/*
 * Turns the scanner's success result into QrBarcode values for the analyzer's callback, then
 * closes the frame.
 */
package barcode.scanner

import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.common.Barcode

class BarcodeResultMapper(
    val detector: BarcodeAnalyzer,
    val imageProxy: ImageProxy,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // The result is cast to ML Kit's barcode list. Frames with no barcodes skip the callback
        // but are still closed below, so the camera can deliver the next frame.
        val rawBarcodes = result as List<Barcode>
        if (rawBarcodes.isNotEmpty()) {
            val items = rawBarcodes.map {
                QrBarcode(
                    rawValue = it.rawValue,
                    ssid = it.wifi?.ssid,
                    password = it.wifi?.password,
                    isTypeWifi = it.valueType == Barcode.TYPE_WIFI
                )
            }
            detector.callback.onBarcodes(ArrayList(items))
        }
        imageProxy.close()
    }

}
