package app.video2

import app.videolist.AuthorizeConnection
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

class AuthRequestSender(private val viewModel: VideoViewModel) {
    suspend fun sendAuth() = coroutineScope {
        val jsonToWrite = JSONObject().put("messageType", "AUTH").put("userId", viewModel.routeInfo.getUserId())
        // The AUTH message is only published here; postValue, as this runs on the IO dispatcher.
        viewModel.authEvents.postValue(AuthorizeConnection(jsonToWrite))
    }
}
