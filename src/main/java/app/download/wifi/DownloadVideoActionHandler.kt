/*
 * Routes socket, connection and dialog-click callbacks for the video download screen to the
 * fragment's download view model, with the behaviour of each callback chosen by the integer kind
 * fixed at construction. Retries and item selections start coroutines in the view model's scope
 * that send or handle either the auth exchange or the video-list exchange. Losing the connection
 * either opens a system data settings screen or disconnects and closes the host activity. Every
 * path goes through fragment.downloadViewModel, so the fragment must have that view model ready
 * before any callback fires.
 */
package app.download.wifi

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.consent.ClickCallback
import app.video2.AuthRequestSender
import app.video2.AuthResponseHandler
import app.video2.VideoListHandler
import app.video2.VideoListRequestSender
import callbacks.ConnectionCallback
import callbacks.SocketCallback
import androidx.lifecycle.viewModelScope
import app.logging.logTag
import com.evbeno.videos.fragment.DownloadVideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadVideoActionHandler(private val fragment: DownloadVideoFragment, private val kind: Int) : SocketCallback, ConnectionCallback,
    ClickCallback {
    /**
     * Kind 1 resends the auth request and any other kind resends the video-list request, both on
     * the IO dispatcher so the network send stays off the main thread.
     */
    override fun onRetry() {
        when (kind) {
            1 -> {
                val viewModel = fragment.downloadViewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) { AuthRequestSender(viewModel).sendAuth() }
            }
            else -> {
                val viewModel = fragment.downloadViewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) { VideoListRequestSender(viewModel).send() }
            }
        }
    }

    /**
     * The pos string is handed unchanged to the handler; kind 0 treats it as an auth response and
     * any other kind as a video list. These run on the scope's default dispatcher, not IO.
     */
    override fun onItemSelected(pos: String) {
        when (kind) {
            0 -> {
                val viewModel = fragment.downloadViewModel
                viewModel.viewModelScope.launch { AuthResponseHandler(viewModel, pos).run() }
            }
            else -> {
                val viewModel = fragment.downloadViewModel
                viewModel.viewModelScope.launch { VideoListHandler(viewModel, pos).run() }
            }
        }
    }

    override fun onNoConnection() {
        when (kind) {
            2 -> {
                val myWifiConnection = fragment.myWifiConnection
                // Settings are only opened when the phone is not on wifi; if it is already
                // connected, kind 2 does nothing.
                if (!myWifiConnection.isConnected(fragment.viewRoot.context)) {
                    try {
                        // API 29 and up opens data usage settings; older versions open data
                        // roaming settings.
                        if (Build.VERSION.SDK_INT >= 29) {
                            fragment.settingsLauncher.launch(Intent(Settings.ACTION_DATA_USAGE_SETTINGS))
                        } else {
                            fragment.settingsLauncher.launch(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // Disconnect comes before finishing so the socket is released even when no host
                // activity is attached.
                fragment.downloadViewModel.disconnect()
                val activity = fragment.hostActivity
                if (activity != null) {
                    activity.finish()
                }
            }
        }
    }

    /** The OK of the download's dialogs. */
    override fun onClick() = onNoConnection()

    /**
     * Both branches disconnect; only kinds other than 1 also log an error before doing so.
     */
    override fun closeConnection() {
        when (kind) {
            1 -> fragment.downloadViewModel.disconnect()
            else -> {
                val tag = logTag(this)
                Log.e(tag, "Conexión cerrada al pedir vídeos")
                fragment.downloadViewModel.disconnect()
            }
        }
    }
}
