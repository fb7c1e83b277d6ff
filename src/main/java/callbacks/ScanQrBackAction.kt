package callbacks

import com.evbeno.selflink.ui.fragment.ScanQrFragment

/**
 * The scanner's own back button: it goes back as the system back does, which on the self-link
 * screen asks before leaving.
 */
class ScanQrBackAction(private val fragment: ScanQrFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.hostActivity?.onBackPressedDispatcher?.onBackPressed()
    }
}
