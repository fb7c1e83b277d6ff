/*
 * Reacts to scan results on the QR screen. A failure shows a single-button error dialog whose
 * button allows scanning again. A success navigates to the main fragment with the scanned network
 * and device values as arguments.
 */
package app.fragment.callbacks

import android.text.Html
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import app.event.ScanFailureState
import app.event.ScanQrSuccessEvent
import com.evbeno.selflink.R
import com.evbeno.selflink.ui.fragment.ScanQrFragment

class ScanQrEventHandler(
    private val fragment: ScanQrFragment,
) : (ScanFailureState) -> Unit {
    override fun invoke(p1: ScanFailureState) {

        when (p1) {
            is ScanFailureState.ScanFailure -> {
                // The title is flattened from HTML to plain text, while the body keeps the styled
                // result of Html.fromHtml.
                val info = InfoDialog(
                    img = R.drawable.ic_sharp_error_outline_24,
                    Html.fromHtml(fragment.getString(R.string.qr_fail_title), 0).toString(),
                    Html.fromHtml(fragment.getString(R.string.qr_fail_body), 0),
                )
                // ScanQrPermissionAction kind 0 sets isFirstLaunch back to true, so
                // QrResultListener accepts the next barcode.
                val button = OneButton(
                    name = fragment.getCleanString(R.string.scan_again_label),
                    onClick = ScanQrPermissionAction(
                        fragment,
                        0
                    ),
                )
                val dialog = SingleButtonDialogFragment()
                dialog.info = info
                dialog.button = button
                fragment.showDialog(dialog)
            }

            is ScanQrSuccessEvent -> {
                val controller: NavController = fragment.findNavController()
                val action = ScanQrToMainFragmentAction(0)
                // The action's values map is filled before navigate, so the ssid, password, imei
                // and iccid entries travel with the navigation.
                val arguments = action.values
                arguments["ssid"] = p1.qrData.getSsid()
                arguments["password"] = p1.qrData.getPassword()
                arguments["imei"] = p1.qrData.getImei()
                arguments["iccid"] = p1.qrData.getIccid()
                controller.navigate(action)
            }
        }
    }
}
