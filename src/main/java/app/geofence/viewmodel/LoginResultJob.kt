/*
 * Requests a session with the email and password and posts the outcome to the view model's events.
 */
package app.geofence.viewmodel

import app.document.model.Error
import app.document.model.Success
import app.login.state.GoToFirstOpen
import app.login.state.LoginState
import com.evbeno.network.model.response.LoginResponse

class LoginResultJob(
    private val viewModel: GeofenceEditViewModel,
    private val email: String,
    private val password: String
) {
    suspend operator fun invoke() {
        when (val result = viewModel.state.repository.requestSession(email, password)) {
            is Success -> {
                // This cast throws ClassCastException if the success data is not a LoginResponse.
                with(result.data as LoginResponse) {
                    if (resetPassword) {
                        viewModel.events.postValue(GoToFirstOpen(this))
                    } else {
                        // Fully qualified to keep it apart from the imported repository Success
                        // used in the when branch.
                        viewModel.events.postValue(app.login.state.Success(this))
                    }
                }
            }

            is Error -> viewModel.events.postValue(LoginState.Failure)
        }
    }
}
