package barcode.scanner

/**
 * Receives the barcodes found in a camera frame; called only when there is at least one.
 */
interface BarcodeCallback {
    fun onBarcodes(barcodes: ArrayList<QrBarcode>)
}
