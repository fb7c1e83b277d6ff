package barcode.scanner

import s7.a_2
import x.l0_2

class BarcodeResultMapper(
    val detector: BarcodeAnalyzer,
    val imageProxy: l0_2,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val rawBarcodes = result as List<a_2>
        // An empty result skips the callback entirely.
        if (rawBarcodes.isNotEmpty()) {
            val items = rawBarcodes.map {
                QrBarcode(
                    rawValue = it.a.o(),
                    ssid = it.a.u()?.a,
                    password = it.a.u()?.b,
                    isTypeWifi = it.a.q() == 9
                )
            }
            detector.callback.onBarcodes(items)
        }
        // Runs whether or not barcodes were found, so each successfully scanned frame is released.
        imageProxy.close()
    }

}
