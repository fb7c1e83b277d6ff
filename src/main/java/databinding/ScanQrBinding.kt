package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.R
import com.evbeno.camera.QrScanView
import ui.binding.QrScanHolder

/** The dash-cam scanner's views: the shared QR scanner layout (fragment_scan_qr). */
class ScanQrBinding(val root: ConstraintLayout, val scanView: QrScanView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ScanQrBinding =
            QrScanHolder.bind(inflater.inflate(R.layout.fragment_scan_qr, parent, attach)).let { ScanQrBinding(it.root, it.scanView) }
    }
}
