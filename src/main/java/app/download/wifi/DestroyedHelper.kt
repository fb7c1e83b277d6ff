package app.download.wifi

import app.io.SocketManager
import com.evbeno.videos.fragment.DownloadVideoFragment
import org.json.JSONObject

/** Sends the AUTH request over the open socket; the dash-cam's reply goes to the AUTH step (kind 0). */
class DestroyedHelper(private val authRequest: JSONObject, private val fragment: DownloadVideoFragment) {
    fun run() {
        SocketManager.sendJson(authRequest, GeofenceManager(fragment, 0))
    }
}
