package app.preferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.ChangeResult
import app.viewmodel.PinChangeRequest
import preferences.data.PreferenceRepository

/**
 * The blackbox's PIN change: events gets the blackbox's current name, result the outcome of each
 * change.
 */
class PinViewModel : ViewModel() {
    val repository = PreferenceRepository()
    val nickRepository = PreferenceRepository()
    val state = MutableLiveData<ChangeResult>()
    val result: LiveData<ChangeResult> get() = state
    val liveData = MutableLiveData<String>()
    val events: LiveData<String> get() = liveData

    suspend fun changePin(request: PinChangeRequest) = PostResultCoroutine(this, request).run()
}
