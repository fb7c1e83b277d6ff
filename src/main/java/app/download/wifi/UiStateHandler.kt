/*
 * Applies each VideoListAction to the download screen: it shows error dialogs, sets up and
 * advances the progress bar, starts the preparation step and moves the finished videos.
 * SetUpProgressBar sets the bar's maximum and the fragment's wifiConnectPending flag, so
 * UpdateProgressBar should follow it. PrepareRequestVideoList starts the socket listener, then
 * connects on the IO dispatcher. FinishDownloadVideoList moves files from the temp directory into
 * a per-route folder under the video directory.
 */
package app.download.wifi

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.io.SocketManager
import app.videolist.VideoListAction
import app.util.FileUtils
import app.videolist.FinishDownloadVideoList
import app.videolist.SetUpProgressBar
import app.videolist.ShowErrorDialog
import app.videolist.UpdateProgressBar
import app.video.FragmentVideoBinding
import app.helpers.TextUtils2
import video.export.MediaExporter
import com.evbeno.videos.R
import com.evbeno.videos.fragment.DownloadVideoFragment
import java.io.File
import java.util.Arrays

// 2) Manejador de estados de UI (binding / vistas)
class UiStateHandler(
    private val fragment: DownloadVideoFragment
) : (VideoListAction) -> Unit {
    override fun invoke(state: VideoListAction) {
        when (state) {
            is ShowErrorDialog -> {
                val title = fragment.getString(state.title)
                val body = fragment.getString(state.body)
                fragment.showDialog(title, body)
            }
            is UpdateProgressBar -> {
                // Every branch that touches views unwraps binding with !!, so it throws if the
                // handler runs while the fragment has no binding.
                val binding: FragmentVideoBinding = fragment.binding!!
                val newIndex = state.newIndex
                // Progress animates against the max set by SetUpProgressBar; for newIndex 3 and
                // listSize 10, the bar shows 3 of 10 and the text is built from "3" and "10".
                binding.progressBar.setProgress(newIndex, true)
                val index = state.newIndex
                val listSize = state.listSize
                val view = fragment.viewRoot
                val string =
                    view.context.getString(R.string.videos_downloading, index.toString(), listSize.toString())
                val progressText = TextUtils2.stripHtml(string)
                binding.statusText.text = progressText
            }
            is SetUpProgressBar -> {
                // Once this flag is set, WifiStateReceiver ignores later network broadcasts.
                fragment.wifiConnectPending = true
                val binding: FragmentVideoBinding = fragment.binding!!
                binding.loadingAnimation.visibility = View.GONE
                binding.progressBar.max = state.listSize
                binding.progressBar.visibility = View.VISIBLE

            }
            VideoListAction.PrepareRequestVideoList.INSTANCE -> {
                SocketManager.startListening()
                val binding: FragmentVideoBinding = fragment.binding!!
                binding.statusText.text = fragment.getString(R.string.preparing_videos)
                    fragment.lifecycleScope.launch(Dispatchers.IO) { SocketManager.connect(
                        wifiManager = fragment.wifiManager,
                        callback = GeofenceManager(fragment,
                            4)
                    ) }

            }

            is FinishDownloadVideoList -> {
                val binding: FragmentVideoBinding = fragment.binding!!
                binding.progressBar.visibility = View.GONE
                binding.completedView.visibility = View.VISIBLE
                binding.loadingAnimation.visibility = View.GONE

                val view = fragment.viewRoot
                val listSize = state.listSize
                val string = view.context.getString(R.string.all_videos_downloaded, listSize.toString())
                val finishedText = TextUtils2.stripHtml(string)
                binding.statusText.text = finishedText

                val rootView = fragment.viewRoot
                val context = rootView.context
                val finishCallback = VideoFinishCallback(fragment, 2)
                // listFiles returns null when the temp directory is missing or unreadable; then
                // nothing is moved and the finish callback is not called.
                val listFiles = File(MediaExporter.getTempDirectory(context)).listFiles()
                if (!listFiles.isNullOrEmpty()) {
                    val file = File(MediaExporter.getVideoDirectory(context))
                    if (!file.exists()) { file.mkdirs() }
                    // Files are sorted by pathname, so they move in name order.
                    Arrays.sort(listFiles)
                    val routeId = state.routeId
                    for (file2 in listFiles) {
                        val file3 = File(
                            file.absolutePath + File.separator + routeId + File.separator + file2.name
                        )
                        // A file already at the destination is kept, and the temp file is deleted
                        // either way.
                        if (!file3.exists()) {
                            file2.copyTo(file3)
                        }
                        file2.delete()
                    }
                    // The callback receives the route folder path, ending with a separator.
                    finishCallback(
                        MediaExporter.getVideoDirectory(context) + File.separator + routeId + File.separator
                    )
                }
            }

        }
    }
}
