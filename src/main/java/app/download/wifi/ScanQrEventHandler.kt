/*
 * Reacts to dialog states emitted by the QR scan screen. The error state shows a dialog whose
 * button callback lets the user scan again. A success state unpacks the scanned pair into an SSID
 * and a password, checks both are present, and navigates to the wait screen with them in a bundle.
 * Any state that matches neither branch does nothing.
 */
package app.download.wifi

import android.os.Bundle
import android.text.Html
import androidx.navigation.fragment.findNavController
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import app.videos.ui.FragmentClickCallback
import app.videolist.DialogState
import app.videolist.ScanQrSuccess
import com.evbeno.videos.R
import com.evbeno.videos.fragment.ScanQRFragment

class ScanQrEventHandler(private val fragment: ScanQRFragment) : Function1<DialogState, Unit> {
    override fun invoke(event: DialogState) {
        when(event) {
            // The error state is matched by equality with its single instance.
            DialogState.ErrorState.INSTANCE -> {
                val info = InfoDialog(
                    R.drawable.ic_workshop_request_failed,
                    Html.fromHtml(
                        fragment.getString(R.string.qr_not_valid_title),
                        Html.FROM_HTML_MODE_LEGACY
                    ).toString(),
                    Html.fromHtml(
                        fragment.getString(R.string.qr_not_valid_body),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
                val okButton = OneButton(
                    fragment.getCleanString(R.string.dashcam_scan_again),
                    FragmentClickCallback(fragment, 2)
                )
                fragment.showDialog(SingleButtonDialogFragment.newInstance(info, okButton))
            }
            is ScanQrSuccess -> {
                val args = event.qrData
                // The pair's first element is read as the SSID and the second as the password; a
                // non-string value makes the cast throw.
                val ssid = args.first as String?
                val password = args.second as String?
                val navController = fragment.findNavController()
                val myMap = HashMap<String, String>()
                // A missing value throws IllegalArgumentException before any navigation, so the
                // wait screen never gets a partial bundle.
                if (ssid == null) {
                    throw IllegalArgumentException("Argument \"ssid\" is marked as non-null but was passed a null value.")
                }
                myMap["ssid"] = ssid
                if (password == null) {
                    throw IllegalArgumentException("Argument \"password\" is marked as non-null but was passed a null value.")
                }
                myMap["password"] = password
                val bundle = Bundle()
                // Both keys were just stored, so these checks always pass and both strings go into
                // the bundle.
                if (myMap.containsKey("ssid")) {
                    bundle.putString("ssid", myMap["ssid"])
                }
                if (myMap.containsKey("password")) {
                    bundle.putString("password", myMap["password"])
                }
                navController.navigate(R.id.action_scanQRFragment_to_waitFragment, bundle, null)
            }
        }
    }
}
