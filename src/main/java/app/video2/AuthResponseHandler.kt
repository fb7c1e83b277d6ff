/*
 * Parses the device's reply to an AUTH message and either moves the video list on to its request
 * step or reports failure and asks again.
 */
package app.video2

import android.util.Log
import org.json.JSONObject
import app.videolist.VideoListAction
import kotlinx.coroutines.coroutineScope
import com.evbeno.videos.R

class AuthResponseHandler(private val viewModel: VideoViewModel, private val responseJson: String) {
    suspend fun run() = coroutineScope {
        Log.e("getAuthResponse", responseJson)
        val json = JSONObject(responseJson)
        // optString yields an empty string when "authoritation" is absent, even if "messageType" is
        // present.
        val isAuthOk = json.has("messageType") && json.optString("authoritation") == "OK"

        if (isAuthOk) {
            viewModel.videoEvents.setValue(VideoListAction.PrepareRequestVideoList.INSTANCE)
        } else {
            // A failed check shows a status, then calls requestAuth, which launches reset on the
            // IO dispatcher.
            VideoViewModel.emitStatus(viewModel, R.string.dashcam_auth_failed_title, R.string.dashcam_auth_failed_body)
            viewModel.requestAuth()
        }
    }
}
