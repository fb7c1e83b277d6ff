package app.fragment.callbacks

import app.io.SocketManager
import app.result2.FailResult
import com.evbeno.selflink.ui.fragment.MainFragment
import connection.ConnectionCallback
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Joins the device's Wi-Fi, then opens the socket to it (on the IO dispatcher); callback runs on
 * the main thread once the socket is open. A network that cannot be joined, or a socket that does
 * not open, ends in the send-error dialog.
 */
fun WifiInitCoroutine(fragment: MainFragment, callback: () -> Unit): suspend CoroutineScope.() -> Unit = {
    val joined = fragment.myWifiConnection.connect()
    if (!joined) {
        MainWifiEventHandler(fragment).invoke(FailResult(IOException("Wi-Fi ${fragment.myWifiConnection.ssid} not joined")))
    } else {
        withContext(Dispatchers.IO) {
            SocketManager.connect(fragment.wifiManager, object : ConnectionCallback {
                override fun onConnected() {
                    fragment.viewRoot.post { callback() }
                }

                override fun closeConnection() {
                    fragment.viewRoot.post {
                        MainWifiEventHandler(fragment).invoke(FailResult(IOException("no socket to the device")))
                    }
                }
            })
        }
    }
}
