/*
 * Reacts to a ButtonAction from the video list. DownloadButton starts an export of the listed
 * videos. The enabled state refreshes the summary and visibility, and the disabled state changes
 * visibility and asks for media permissions.
 */
package app.download.wifi

import app.helpers.StoreLinks
import video.export.MediaExporter
import app.videolist.ButtonAction
import app.videolist.DownloadButton
import com.evbeno.videos.fragment.FinishVideoFragment
import onboarding.OptionsFragment

class ExportResultHandler(
    val fragment: FinishVideoFragment,
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        // Any arg that is not a ButtonAction throws ClassCastException here.
        val action = arg as ButtonAction

        if (action is DownloadButton) {
            fragment.lastUpdateTime = action.routeId

            // Every item in the adapter's current list is added, not only the checked ones, and
            // entries already in selectedItems stay.
            for (element in fragment.adapter.currentList) {
                fragment.selectedItems.add(element.videoFile)
            }

            fragment.showDialog(OptionsFragment().apply {
                // VideoFinishCallback kind 0 receives the dialog's Boolean choice and launches the
                // export.
                presenter = VideoFinishCallback(fragment, 0)
            })

            // Stored so that DialogCallback's default branch can later open DownloadVideoFragment
            // with this directory.
            fragment.downloadedVideoFolder = MediaExporter.getExportDirectory(fragment.lastUpdateTime)

        } else if (action == ButtonAction.ButtonEnabled.INSTANCE) {
            fragment.updateSummary()
            FinishVideoFragment.updateVisibility(fragment, 1)
        } else if (action == ButtonAction.ButtonDisabled.INSTANCE) {

            FinishVideoFragment.updateVisibility(fragment, 2)
            fragment.scanLauncher.launch(StoreLinks.PermissionLists.mediaPermissions)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
