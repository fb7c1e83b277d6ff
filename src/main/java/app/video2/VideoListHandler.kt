/*
 * Parses the device's video-list reply with the view model's Gson; for a non-empty list whose
 * timestamp BuildVersion accepts, it stores the list, sizes the progress bar and starts fetching
 * items from index 0, and other replies only post a status.
 */
package app.video2

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.helpers.BuildVersion
import app.videolist.SetUpProgressBar
import com.evbeno.videos.model.VideoListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import com.evbeno.videos.R

class VideoListHandler(private val viewModel: VideoViewModel, private val responseJson: String) {
    suspend fun run() = coroutineScope {
        val resp = viewModel.gson.fromJson(responseJson, VideoListResponse::class.java)
        Log.e("getVideoListResponse", resp.toString())
        if (!resp.hasError() && resp.videoInfo != null && !resp.videoInfo?.videos.isNullOrEmpty() && resp.videoInfo?.videos?.size != 0) {
            // A null timestamp throws at !! instead of reaching the status branch.
            if (BuildVersion.isSupported(resp.videoInfo?.timestamp?.toLong()!!)) {
                viewModel.videoList = resp.videoInfo?.videos!!
                // The bar's maximum is the list size, so 5 videos give SetUpProgressBar(5).
                viewModel.videoEvents.postValue(SetUpProgressBar(viewModel.videoList.size))
                viewModel.viewModelScope.launch(Dispatchers.IO) { nextItemJob(0, viewModel) }
            } else {
                VideoViewModel.emitStatus(viewModel, R.string.dashcam_old_firmware_title, R.string.dashcam_old_firmware_body)
            }
        } else {
            VideoViewModel.emitStatus(viewModel, R.string.dashcam_no_videos_title, R.string.dashcam_no_videos_body)
        }
    }
}
