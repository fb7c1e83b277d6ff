package app.videos.ui

import app.consent.ClickCallback
import com.evbeno.videos.fragment.QRFragment
import com.evbeno.videos.fragment.ScanQRFragment

/**
 * The OK of the video flow's info dialogs: kind 1 (the phone cannot join the dash-cam) leaves the
 * flow; kind 2 (the scanned code is not the dash-cam's) lets the scanner read again.
 */
class FragmentClickCallback(private val fragment: Any, private val kind: Int) : ClickCallback {
    override fun onClick() {
        when (kind) {
            1 -> (fragment as QRFragment).hostActivity?.finish()
            else -> (fragment as ScanQRFragment).scanEnabled = true
        }
    }
}
