package app.fragment.callbacks

import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import app.result2.FailResult
import app.result2.PendingResult
import app.result2.Result
import com.evbeno.selflink.R
import com.evbeno.selflink.ui.fragment.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the results of sending a file over the wifi connection.
 */
class MainWifiEventHandler(
    private val fragment: MainFragment,
) : (Result) -> Unit {
    override fun invoke(event: Result) {
        when (event) {
            is FailResult -> {
                // Hides the loading dialog without clearing it, then shows the error dialog in its
                // place.
                fragment.loadingDialog.setVisible(visibility = false, clearDialog = false)
                val info = InfoDialog(
                    icon = R.drawable.baseline_error_outline_24,
                    fragment.getString(R.string.send_file_error_title),
                    fragment.getString(R.string.send_file_error_content),
                )
                val button = OneButton(
                    caption = fragment.getCleanString(R.string.send_file_error_button),
                    clickCallback = SocketAuthListener(fragment, 4),
                )
                val dialog = SingleButtonDialogFragment()
                dialog.info = info
                dialog.button = button
                fragment.showDialog(dialog)
            }

            // On success only the wifi connection is closed. No dialog is shown.
            Result.SendSuccess -> fragment.myWifiConnection.close()
            is PendingResult -> {
                // Pending results run launchCoroutine again on the main dispatcher.
                com.google.common.util.concurrent.d_2.e(fragment).launch(Dispatchers.Main) {
                    fragment.launchCoroutine()
                }
            }
        }
    }
}
