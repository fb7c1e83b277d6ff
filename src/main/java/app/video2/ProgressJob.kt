package app.video2

import app.videolist.ShowErrorDialog

/**
 * Posts ShowErrorDialog with the status's title and body strings. Argument order is viewModel,
 * title, body.
 */
fun postStatus(viewModel: VideoViewModel, progress: Int, total: Int) {
    viewModel.videoEvents.postValue(ShowErrorDialog(progress, total))
}
