/*
 * Disconnects the fragment's Wi-Fi connection first, then starts the socket listener.
 */
package app.download.wifi

import app.io.SocketManager
import com.evbeno.videos.fragment.DownloadVideoFragment

/** Corrutina lanzada al destruir la conexión */
class WifiStopCoroutine(
    private val fragment: DownloadVideoFragment
) {
    suspend fun run() {
        fragment.myWifiConnection.disconnect()
        SocketManager.startListening()
    }
}
