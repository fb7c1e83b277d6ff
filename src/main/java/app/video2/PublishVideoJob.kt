package app.video2

/**
 * Posts the whole RouteVideoInfo on authEvents. VideoUrlJob sends only its route id, and on
 * videoEvents.
 */
fun publishVideoJob(viewModel: RouteViewModel) {
    viewModel.authEvents.postValue(viewModel.routeInfo)
}
