package app.video2

import app.videolist.ButtonAction

/** Posts the ButtonEnabled singleton. The job carries no state besides the view model. */
fun resetJob(viewModel: RouteViewModel) {
    viewModel.videoEvents.postValue(ButtonAction.ButtonEnabled.INSTANCE)
}
