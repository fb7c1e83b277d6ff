package app.video2

import app.videolist.GetVideoIdList
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

class VideoListRequestSender(private val viewModel: VideoViewModel) {
    suspend fun send() = coroutineScope {
        // Reading routeInfo here loads it from storage on first access.
        val jsonToWrite = JSONObject().put("messageType", "VIDEO_LIST")
            .put("route_id", viewModel.routeInfo.getRouteId())
            .put("startTime", viewModel.routeInfo.getSelectedTimeStampStart())
            .put("endTime", viewModel.routeInfo.getSelectedTimeStampEnd())
        // The list request is published on authEvents, not videoEvents; postValue, as this runs on
        // the IO dispatcher.
        viewModel.authEvents.postValue(GetVideoIdList(jsonToWrite))
    }
}
