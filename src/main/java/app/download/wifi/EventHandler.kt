package app.download.wifi

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.io.SocketManager
import app.logging.logTag
import app.videolist.AuthorizeConnection
import app.videolist.ConnectionAction
import app.videolist.GetVideoIdList
import app.videolist.RequestVideo
import com.evbeno.videos.fragment.DownloadVideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 1) Manejador de eventos de ConnectionAction
class EventHandler(
    private val fragment: DownloadVideoFragment
) : (ConnectionAction) -> Unit {
    override fun invoke(action: ConnectionAction) {
        when (action) {
            ConnectionAction.DestroyConnection.INSTANCE -> {
                // This flag is never reset here, so only the first DestroyConnection launches the
                // stop coroutine.
                if (fragment.connectionRequested) return
                fragment.connectionRequested = true
                fragment.lifecycleScope.launch { WifiStopCoroutine(fragment).run() }
            }
            is AuthorizeConnection -> {
                val authRequest = action.authRequest
                // Runs on the IO dispatcher, as the video request does; the stop uses the lifecycle
                // scope's main dispatcher. All are cancelled when the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    DestroyedHelper(authRequest, fragment).run()
                }
            }
            is GetVideoIdList -> {
                val videoRequest = action.getVideoRequest
                Log.e(logTag(fragment), videoRequest.toString())
                SocketManager.sendJson(
                    jsonToWrite = videoRequest,
                    callback = GeofenceManager(
                        fragment,
                        5
                    )
                )
            }
            is RequestVideo -> {
                // Listening starts before the coroutine opens the connection, which reads the video
                // off the main thread.
                SocketManager.startListening()
                fragment.lifecycleScope.launch(Dispatchers.IO) { WifiScanCoroutine(fragment, action).run() }
            }

        }
    }
}
