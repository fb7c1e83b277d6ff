package app.video2

import app.videolist.AuthorizeConnection
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

class AuthRequestSender(private val viewModel: VideoViewModel) {
    suspend fun sendAuth() = coroutineScope {
        val jsonToWrite = JSONObject().put("messageType", "AUTH").put("userId", viewModel.routeInfo.userId)
        // The AUTH message is only published here. setValue requires the main thread.
        viewModel.authEvents.setValue(AuthorizeConnection(jsonToWrite))
    }
}
