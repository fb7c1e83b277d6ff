/*
 * An event that carries the parsed QR data after a successful scan.
 */
package app.event

data class ScanQrSuccessEvent(val qrData: QrData) : ScanFailureState() {
    override fun toString(): String = "SCAN_QR_SUCCESS(qrData=$qrData)"
}
