package app.video2

import app.videolist.DownloadButton

/**
 * routeInfo is read when the job runs, not at construction. Only its route id goes into the
 * DownloadButton event.
 */
fun videoUrlJob(viewModel: RouteViewModel) {
    viewModel.videoEvents.postValue(DownloadButton(viewModel.routeInfo.getRouteId()))
}
