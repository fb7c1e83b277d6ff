package app.download.wifi

import app.callback.SocketCallback
import com.evbeno.videos.fragment.DownloadVideoFragment
import connection.ConnectionCallback

/**
 * The dash-cam socket's callbacks for one step of the download, kind as DownloadVideoActionHandler's:
 * the socket opened (1: send AUTH, 4: send VIDEO_LIST), the device's reply (0: to AUTH, 5: to
 * VIDEO_LIST); a socket that did not open or a reply that did not come closes the connection.
 */
class GeofenceManager(private val fragment: DownloadVideoFragment, private val kind: Int) : ConnectionCallback, SocketCallback {
    private val handler get() = DownloadVideoActionHandler(fragment, kind)

    override fun onConnected() = handler.onRetry()

    override fun closeConnection() = handler.closeConnection()

    override fun onResponse(response: String?) {
        if (response == null) closeConnection() else handler.onItemSelected(response)
    }
}
