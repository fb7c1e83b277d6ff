/*
 * Sends accessToken to requestStatus and posts EmailRecoveryState.Sent on Success or
 * EmailRecoveryState.Other on Error.
 */
package app.geofence.viewmodel

import app.document.model.Error
import app.document.model.Success
import recovery.EmailRecoveryState

class LogoutJob(
    private val viewModel: GeofenceManageViewModel,
    private val accessToken: String
) {
    suspend operator fun invoke() {
        when (val result = viewModel.state.repository.requestStatus(accessToken)) {
            is Success -> viewModel.events.postValue(EmailRecoveryState.Sent)
            is Error -> viewModel.events.postValue(EmailRecoveryState.Other)
        }
    }
}
