/*
 * Takes the first barcode of a scan, once per launch of the scan screen, and parses its raw value
 * on an IO coroutine in the scan fragment's view model.
 */
package app.fragment.callbacks

import barcode.scanner.BarcodeCallback
import barcode.scanner.QrBarcode
import app.selflink.parseQrCoroutine
import androidx.lifecycle.viewModelScope
import com.evbeno.selflink.ui.fragment.ScanQrFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QrResultListener(private val scanFragment: ScanQrFragment) : BarcodeCallback {
    override fun onBarcodes(barcodes: ArrayList<QrBarcode>) {
        if (barcodes.isEmpty() || !scanFragment.isFirstLaunch) return

        // Cleared before parsing, so later frames are ignored. ScanQrPermissionAction kind 0 sets
        // it back to true.
        scanFragment.isFirstLaunch = false
        barcodes[0].rawValue?.let {
            val viewModel = scanFragment.viewModel
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                parseQrCoroutine(it, viewModel)
            }
        }
    }
}
