/*
 * Handles the outcome of sending the hac file. A failure hides the loading dialog and shows an
 * error dialog whose button uses SocketAuthListener kind 4. Success closes the wifi connection and
 * moves the view model to the completed link state. A pending result relaunches the fragment's
 * coroutine on the main thread.
 */
package app.fragment.callbacks

import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import app.result2.FailResult
import app.result2.PendingResult
import app.result2.Result
import androidx.lifecycle.lifecycleScope
import app.event.LinkState
import com.evbeno.selflink.R
import com.evbeno.selflink.ui.fragment.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainWifiEventHandler(
    private val fragment: MainFragment,
) : (Result) -> Unit {
    override fun invoke(event: Result) {
        when (event) {
            is FailResult -> {
                // clearDialog is false here but true on success, so only the success path clears
                // the loading dialog.
                fragment.loadingDialog.setVisible(visibility = false, clearDialog = false)
                val info = InfoDialog(
                    img = R.drawable.baseline_error_outline_24,
                    fragment.getString(R.string.send_file_error_title),
                    fragment.getString(R.string.send_file_error_content),
                )
                val button = OneButton(
                    name = fragment.getCleanString(R.string.send_file_error_button),
                    onClick = SocketAuthListener(fragment, 4),
                )
                val dialog = SingleButtonDialogFragment()
                dialog.info = info
                dialog.button = button
                fragment.showDialog(dialog)
            }

            // On success the wifi connection is closed and the link is complete. No dialog is shown.
            Result.SendSuccess -> {
                fragment.loadingDialog.setVisible(visibility = false, clearDialog = true)
                fragment.myWifiConnection.close()
                // The SelfLinkCompleted branch of MainEventHandler removes the download and opens
                // the home activity.
                fragment.mapViewModel.stateLive.value = LinkState.SelfLinkCompleted.INSTANCE
            }
            is PendingResult -> {
                // Launched in the fragment's lifecycle scope, so the relaunch is cancelled if the
                // fragment is destroyed.
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    fragment.launchCoroutine()
                }
            }
        }
    }
}
