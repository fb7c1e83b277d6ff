package app.video2

import app.videolist.FinishDownloadVideoList
import app.videolist.RequestVideo
import app.videolist.UpdateProgressBar

fun nextItemJob(index: Int, viewModel: VideoViewModel) {
    // An index past the end finishes the list. With an empty list every index does, since size
    // - 1 is -1.
    if (index > viewModel.videoList.size - 1) {
        viewModel.videoEvents.postValue(FinishDownloadVideoList(viewModel.videoList.size, viewModel.routeInfo.getRouteId()))
    } else {
        // Progress is one-based: index 0 of 5 shows 1 of 5. Then the item at index is
        // requested.
        viewModel.videoEvents.postValue(UpdateProgressBar(index + 1, viewModel.videoList.size))
        viewModel.authEvents.postValue(RequestVideo(viewModel.videoList[index] as String))
    }
}
