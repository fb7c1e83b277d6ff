package app.selflink

import app.event.QrData
import app.event.ScanFailureState
import app.event.ScanQrSuccessEvent
import org.json.JSONObject

/**
 * All five keys are required; malformed JSON or a missing key yields ScanFailure.
 */
fun parseQrCoroutine(rawValue: String, viewModel: ScanQrViewModel) {
    try {
        val jsonObject = JSONObject(rawValue)
        val iccid: String = jsonObject.getString("iccid")
        val imei: String = jsonObject.getString("imei")
        val password: String = jsonObject.getString("password")
        val publicCode: String = jsonObject.getString("publicCode")
        val ssid: String = jsonObject.getString("ssid")

        // Argument order must match QrData's constructor.
        viewModel.qrLive.value = ScanQrSuccessEvent(qrData = QrData(iccid, imei, password, publicCode, ssid))
    } catch (e: Exception) {
        viewModel.qrLive.value = ScanFailureState.ScanFailure
    }
}
