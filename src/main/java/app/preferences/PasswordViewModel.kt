package app.preferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.ChangeResult
import auth.model.PasswordChangeRequest
import preferences.data.PreferenceRepository

/** The password change of the settings: result gets the outcome of each change. */
class PasswordViewModel : ViewModel() {
    val repository = PreferenceRepository()
    val state = MutableLiveData<ChangeResult>()
    val result: LiveData<ChangeResult> get() = state

    suspend fun changePassword(request: PasswordChangeRequest) = FetchResultCoroutine(this, request).run()
}
