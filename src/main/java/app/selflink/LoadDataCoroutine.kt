package app.selflink

import app.event.UpdateState

/**
 * The link's file is at hand: the device can be updated, which starts with joining its Wi-Fi.
 */
fun loadDataCoroutine(viewModel: SelfLinkViewModel) {
    viewModel.vehicleLive.value = UpdateState.ReadyUpdate.INSTANCE
}
