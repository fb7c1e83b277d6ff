package app.video2

import android.util.Log
import app.videolist.DialogState
import app.videolist.ScanQrSuccess
import barcode.scanner.QrBarcode

/**
 * Reads the dash-cam's Wi-Fi credentials from the scanned codes and posts ScanQrSuccess(ssid,
 * password), or ErrorState.
 */
fun wifiCredentialsJob(list: ArrayList<QrBarcode>, viewModel: WifiViewModel) {
    val TAG = viewModel.tag
    try {
        // Only the first scanned code is used. An empty list throws here and ends in
        // ErrorState through the catch below.
        val qrBarcode = list[0]
        if (qrBarcode.isTypeWifi) {
            val ssid = qrBarcode.ssid
            val passwordWifi = qrBarcode.password
            // A Wi-Fi code missing either field gets the same ErrorState as a non-Wi-Fi code.
            if (passwordWifi != null && ssid != null) {
                Log.e(TAG, "SSID: $ssid")
                viewModel.events.postValue(ScanQrSuccess(Pair(ssid, passwordWifi)))
            } else {
                viewModel.events.postValue(DialogState.ErrorState.INSTANCE)
            }
        } else {
            viewModel.events.postValue(DialogState.ErrorState.INSTANCE)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        viewModel.events.postValue(DialogState.ErrorState.INSTANCE)
    }
}
