/*
 * Handles clicks from dialogs on the finish screen, where kind picks the action.
 */
package app.download.wifi

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.consent.ClickCallback
import app.util.FileUtils
import com.evbeno.videos.R
import com.evbeno.videos.activity.ScanQrActivity
import com.evbeno.videos.fragment.FinishVideoFragment

class DialogCallback(
    val fragment: FinishVideoFragment,
    val kind: Int,
) : ClickCallback {

    /**
     * Forwards a progress value to the progress view; onClick does not use it.
     */
    fun updateProgress(i: Int) {
        fragment.binding.progressView.setProgress(i)
    }

    override fun onClick() {
        when (kind) {
            // Kinds 0 and 1 delete videoFolder and reset the host activity to its routes, which
            // requires that activity to be a ScanQrActivity.
            0, 1 -> {
                val folder = fragment.videoFolder
                FileUtils.deleteFolder(folder)
                val activity = fragment.activity as ScanQrActivity
                activity.resetAndOpenRoutes()
            }
            else -> {
                // Any other kind acts only once downloadedVideoFolder is set, which
                // ExportResultHandler does for a DownloadButton. It then deletes videoFolder and
                // opens DownloadVideoFragment with that folder passed as downloadedVideo.
                if (fragment.downloadedVideoFolder !== null) {
                    FileUtils.deleteFolder(fragment.videoFolder)
                    fragment.findNavController().navigate(
                        R.id.action_finishVideoFragment_to_downloadVideoFragment, bundleOf(
                            "downloadedVideo" to fragment.downloadedVideoFolder!!
                        )
                    )
                }
            }
        }
    }
}
