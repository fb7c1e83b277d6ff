/*
 * Either sends the self-link straight to the update step or asks the backend to check and send the
 * scanned device's imei and iccid with the given token. A true success also moves to
 * SelfLinkUpdate. An error or any other success launches loadContactCoroutine instead.
 */
package app.selflink

import app.document.model.Error
import app.document.model.Success
import app.event.LinkState
import app.event.QrData
import app.event.UpdateState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

suspend fun checkAndSendCoroutine(
    needsRefresh: Boolean,
    forceLines: Boolean,
    viewModel: SelfLinkViewModel,
    tempToken: String,
) {
    // Either refresh flag, or a vehicle state of ReadyUpdate, skips the backend call.
    if (needsRefresh || forceLines || viewModel.vehicleLive.value == UpdateState.ReadyUpdate.INSTANCE) {
        viewModel.stateLive.value = LinkState.SelfLinkUpdate.INSTANCE
        return
    }
    val contactValue = viewModel.contactLive.value!!
    // contactLive must already hold QrData; null or another type throws here.
    val qrData = contactValue as QrData
    val dataImei = qrData.getImei()
    val dataIccid = qrData.getIccid()
    val result = viewModel.repository.dataSource.checkAndSend(tempToken, dataImei, dataIccid)
    when (result) {
        is Error -> {
            // loadContactCoroutine posts its result, so it can run on the IO dispatcher.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                loadContactCoroutine(viewModel)
            }
        }

        is Success -> {
            if (result.data == true) {
                viewModel.stateLive.value = LinkState.SelfLinkUpdate.INSTANCE
            } else {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    loadContactCoroutine(viewModel)
                }
            }
        }
    }
}
