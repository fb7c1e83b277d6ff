/*
 * DialogState that carries the data of a scanned QR code as a pair.
 */
package app.videolist

class ScanQrSuccess(val qrData: Pair<*, *>) : DialogState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanQrSuccess) return false

        // Equality and hash use only qrData, so two instances with equal pairs are equal.
        if (qrData != other.qrData) return false

        return true
    }

    override fun hashCode(): Int {
        return qrData.hashCode()
    }

    override fun toString(): String {
        return "SCAN_QR_SUCCESS(qrData=$qrData)"
    }
}
