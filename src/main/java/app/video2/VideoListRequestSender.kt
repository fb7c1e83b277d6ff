package app.video2

import app.videolist.GetVideoIdList
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

class VideoListRequestSender(private val viewModel: VideoViewModel) {
    suspend fun send() = coroutineScope {
        // Reading routeInfo here loads it from storage on first access.
        val jsonToWrite = JSONObject().put("messageType", "VIDEO_LIST")
            .put("route_id", viewModel.routeInfo.routeId)
            .put("startTime", viewModel.routeInfo.selectedTimeStampStart)
            .put("endTime", viewModel.routeInfo.selectedTimeStampEnd)
        // The list request is published on authEvents, not videoEvents. setValue requires the main
        // thread.
        viewModel.authEvents.setValue(GetVideoIdList(jsonToWrite))
    }
}
