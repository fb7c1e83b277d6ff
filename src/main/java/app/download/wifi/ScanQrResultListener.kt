package app.download.wifi

import app.video2.WifiCredentialsJob
import app.video2.WifiViewModel
import barcode.scanner.BarcodeCallback
import com.google.common.util.concurrent.e_2
import com.evbeno.videos.fragment.ScanQRFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanQrResultListener(private val fragment: ScanQRFragment) : BarcodeCallback {
    override fun onBarcodes(barcode: ArrayList<*>) {
        if (barcode.isNotEmpty()){
            // Clearing the flag before launching stops later frames from starting a second
            // credentials job.
            if (fragment.scanEnabled){
                fragment.scanEnabled = false
                val viewModel = fragment.viewModel.value as WifiViewModel
                val scope = e_2.m(viewModel)
                // The credentials job runs on Dispatchers.IO, off the main thread.
                scope.launch(Dispatchers.IO,
                    block = WifiCredentialsJob(barcode, viewModel))
            }
        }
    }
}
