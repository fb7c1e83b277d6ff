package app.home2

import app.document.model.Error
import app.document.model.Success

/**
 * Any failed lookup counts as unreachable, and reachability is queried only once the source
 * reports enabled.
 */
internal suspend fun checkReachableOnce(viewModel: MainViewModel, deviceId: Long): Boolean {
    val enabledResult = viewModel.workshopTokenRepository.source.isEnabled()
    val enabled = when (enabledResult) {
        is Error -> return false
        is Success -> enabledResult.data as Boolean
    }
    if (!enabled) {
        return false
    }
    val reachableResult = viewModel.appointmentStore.source.isReachable(deviceId)
    return when (reachableResult) {
        is Error -> false
        is Success -> reachableResult.data as Boolean
    }
}
