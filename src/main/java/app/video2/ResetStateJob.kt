package app.video2

import app.videolist.ConnectionAction

/**
 * Posts the DestroyConnection singleton on authEvents, so repeated runs post the same object each
 * time.
 */
fun reset(viewModel: VideoViewModel) {
    viewModel.authEvents.postValue(ConnectionAction.DestroyConnection.INSTANCE)
}
