/*
 * Turns link-state events from the main fragment's view model into UI actions: plate confirmation,
 * download and contact dialogs, data loading, and the final hand-off to the home activity. A
 * request URL event does one of two things. If its file is already in the hac directory, the data
 * loads at once. Otherwise a download-dialog event is fed back through the view model's live
 * state. Dialog buttons are wired to small callback classes picked by an integer kind.
 */
package app.fragment.callbacks

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Build
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import app.dialogs.DownloadFragment
import app.dialogs.MessageDialogFragment
import app.event.LinkState
import app.event.RequestUrlEvent
import app.event.ShowContactPopupEvent
import app.event.ShowDownloadDialogEvent
import app.helpers.PermissionLists
import app.helpers.PermissionUtils
import androidx.lifecycle.viewModelScope
import app.selflink.SelfLinkViewModel
import com.evbeno.selflink.R
import com.evbeno.selflink.ui.fragment.MainFragment
import com.evbeno.selflink.ui.fragment.MainFragment.Companion.hasFileInHacDir
import kotlinx.coroutines.launch

class MainEventHandler(
    private val fragment: MainFragment,
) : (LinkState) -> Unit {
    override fun invoke(p1: LinkState) {
        when (p1) {
            is LinkState.ShowConfirmPlate -> {
                val message = fragment.userPlate
                val confirmCallback = SocketAuthListener(fragment, 0)
                val dialog = MessageDialogFragment()
                dialog.message = message
                dialog.buttonLogic = confirmCallback
                fragment.showDialog(dialog)
            }

            is RequestUrlEvent -> {
                val url = p1.url
                // Keeps the last path segment without its query, so ".../dir/a.bin?x=1" gives
                // "a.bin". MainAuthHandler later passes this name to getHacFile.
                fragment.fileNameInUrl = url.substringAfterLast('/').substringBefore('?')
                // Data is loaded when the file is already in the hac directory. Otherwise it is
                // downloaded first.
                if (Build.VERSION.SDK_INT < 31 && PermissionUtils.hasPermissions(fragment.viewRoot.context, *PermissionLists.storagePermissions) && fragment.hasFileInHacDir()) {
                    // Either branch loads when the file exists in the hac directory. This first
                    // one is reached only below API 31 with storage permissions granted.
                    fragment.mapViewModel.loadData()
                } else if (fragment.hasFileInHacDir()) {
                    fragment.mapViewModel.loadData()
                } else {
                    // Sets the state to a download event carrying the same URL. The
                    // ShowDownloadDialogEvent branch below builds the dialog from such an event.
                    fragment.mapViewModel.stateLive.value = ShowDownloadDialogEvent(url)
                }
            }

            is ShowDownloadDialogEvent -> {
                val url = p1.url
                val hacFilesPath = fragment.hacFilesDir.absolutePath
                // The finish button observes fragment state (kind 0). The cancel button for the
                // no-memory case uses a service lookup (kind 1).
                val listener = FragmentStateObserver(fragment, 0)
                val cancelListener = FragmentServiceLookup(fragment, 1)
                val downloadFragment = DownloadFragment()
                downloadFragment.url = url
                downloadFragment.downloadDirectory = hacFilesPath
                downloadFragment.acceptFinishButtonCallback = listener
                downloadFragment.noMemoryCancelButtonCallback = cancelListener
                // Set as the dialog is shown. Nothing in this handler clears it again.
                fragment.isDownloading = true
                fragment.showDialog(downloadFragment)
            }

            is LinkState.SelfLinkUpdate -> fragment.mapViewModel.loadValue()

            is LinkState.SelfLinkCompleted -> {
                // The fragment's timestamp serves as the DownloadManager download id. Removing it
                // drops the finished download and its file before leaving the screen.
                val id = fragment.timestamp
                val downloadManager = fragment.viewRoot.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadManager.remove(id)
                // Starts the home activity by its class name inside the app's own package, in a
                // new task.
                fragment.viewRoot.context.startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setClassName(fragment.viewRoot.context.packageName, "com.evbeno.home.ui.activity.HomeActivity").addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                )
            }

            is ShowContactPopupEvent -> {
                val icon = R.drawable.ic_sharp_error_outline_24
                val title = fragment.viewRoot.context.getString(R.string.contact_dealership)
                // The connection info's display text fills the third placeholder of the contact
                // message, after the phone and email.
                val themeColor = fragment.connectionInfo.displayText()
                val message = fragment.viewRoot.context.getString(R.string.contact_dealer_information, p1.contact.phone, p1.contact.email, themeColor)
                val info = InfoDialog(
                    img = icon,
                    title,
                    message,
                )
                // The OK button is wired to SocketAuthListener with kind 1.
                val button = OneButton(
                    name = fragment.viewRoot.context.getString(R.string.ok_label),
                    onClick = SocketAuthListener(fragment, 1),
                )
                val dialogFragment = SingleButtonDialogFragment()
                dialogFragment.info = info
                dialogFragment.button = button
                fragment.showDialog(dialogFragment)
            }

            is LinkState.StartSelfLink -> {
                val mapViewModel: SelfLinkViewModel = fragment.mapViewModel
                // Runs SelfLinkCoroutine in the view model's scope, so its lifetime follows the
                // view model rather than the fragment.
                mapViewModel.viewModelScope.launch {
                    mapViewModel.SelfLinkCoroutine()
                }
            }
        }
    }
}
