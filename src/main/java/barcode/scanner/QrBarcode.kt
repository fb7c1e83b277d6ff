/*
 * Holds one decoded barcode. ssid and password come from its Wi-Fi data and are null when it has
 * none.
 */
package barcode.scanner

data class QrBarcode(
    val rawValue: String?,
    val isTypeWifi: Boolean,
    val ssid: String?,
    val password: String?
)
