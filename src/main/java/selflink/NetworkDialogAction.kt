package selflink

import com.evbeno.selflink.ui.fragment.MainFragment

/**
 * The "try again" of the network dialogs (kind 0 roaming, kind 1 Wi-Fi off): the checks before
 * joining the device's Wi-Fi run again with the same callback.
 */
class NetworkDialogAction(
    private val fragment: MainFragment,
    private val callback: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        fragment.handleWifiConnection(callback)
    }
}
