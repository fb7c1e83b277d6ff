package app.selflink

import app.event.QrData
import app.event.ScanFailureState
import app.event.ScanQrSuccessEvent
import org.json.JSONObject

/**
 * All five keys are required; malformed JSON or a missing key yields ScanFailure. postValue lets
 * this run from any thread.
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
        viewModel.qrLive.postValue(ScanQrSuccessEvent(qrData = QrData(iccid, imei, password, publicCode, ssid)))
    } catch (e: Exception) {
        viewModel.qrLive.postValue(ScanFailureState.ScanFailure.INSTANCE)
    }
}
