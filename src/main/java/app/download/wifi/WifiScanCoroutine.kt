/*
 * Opens the socket connection through the fragment's Wi-Fi manager, with a VideoDownloader, built
 * from the fragment and the triggering action, as callback.
 */
package app.download.wifi

import app.io.SocketManager
import app.videolist.ConnectionAction
import app.video.VideoDownloader
import com.evbeno.videos.fragment.DownloadVideoFragment

class WifiScanCoroutine(
    private val fragment: DownloadVideoFragment,
    private val action: ConnectionAction
) {
    suspend fun run(){
        SocketManager.connect(
            wifiManager = fragment.wifiManager,
            callback = VideoDownloader(
                fragment,
                action
            )
        )
    }
}
