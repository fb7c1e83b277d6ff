package app.geofence.viewmodel

import app.document.model.Error
import app.document.model.Success
import com.evbeno.network.model.response.LoginResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginIoJob(
    private val loginViewModel: GeofenceListViewModel,
    private val request: LoginResponse,
    private val email: String,
    private val password: String,
    private val deviceId: String
) {
    suspend operator fun invoke() {
        // The repository call and the events.postValue call both run on Dispatchers.IO. Success sends
        // true and Error sends false.
        withContext(Dispatchers.IO) {
            when (loginViewModel.state.repository.requestLogin(request, email, password, deviceId)) {
                is Success -> loginViewModel.events.postValue(true)
                is Error -> loginViewModel.events.postValue(false)
            }
        }
    }
}
