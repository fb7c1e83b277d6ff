/*
 * Turns barcode detections into a single Wi-Fi credentials job. The first non-empty batch that
 * arrives while the fragment's scanEnabled flag is set clears the flag and launches
 * wifiCredentialsJob on the IO dispatcher in the view model's scope.
 */
package app.download.wifi

import app.video2.wifiCredentialsJob
import app.video2.WifiViewModel
import barcode.scanner.BarcodeCallback
import androidx.lifecycle.viewModelScope
import barcode.scanner.QrBarcode
import com.evbeno.videos.fragment.ScanQRFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanQrResultListener(private val fragment: ScanQRFragment) : BarcodeCallback {
    override fun onBarcodes(barcode: ArrayList<QrBarcode>) {
        if (barcode.isNotEmpty()){
            if (fragment.scanEnabled){
                // The flag is cleared before launching so batches from later frames are dropped
                // while the job runs.
                fragment.scanEnabled = false
                val viewModel = fragment.viewModel
                val scope = viewModel.viewModelScope
                scope.launch(Dispatchers.IO) { wifiCredentialsJob(barcode, viewModel) }
            }
        }
    }
}
