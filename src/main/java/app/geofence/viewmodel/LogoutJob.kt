package app.geofence.viewmodel

import app.document.model.Error
import app.document.model.Success
import app.logout.state.LogoutState

class LogoutJob(
    private val viewModel: GeofenceManageViewModel,
    private val accessToken: String
) {
    suspend operator fun invoke() {
        // This runs in the caller's context. Only the result type matters, and its payload is
        // dropped.
        when (val result = viewModel.state.repository.logout(accessToken)) {
            is Success -> viewModel.events.k(LogoutState.Success)
            is Error -> viewModel.events.k(LogoutState.Failure)
        }
    }
}
