package app.home2

import androidx.lifecycle.viewModelScope
import com.evbeno.user.core.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/* What the home screen asks of its view model; each runs the job of the same name in the background. */

fun MainViewModel.loadDocumentation(policyYearlyId: Int) {
    viewModelScope.launch(Dispatchers.IO) { loadDocumentation(this@loadDocumentation, policyYearlyId) }
}

fun MainViewModel.loadDescription(policyId: Long, plateNumber: String) {
    viewModelScope.launch(Dispatchers.IO) { LoadAllJob(this@loadDescription, plateNumber, policyId)() }
}

/** The "notifications are off" prompt shows unless the user asked not to see it again. */
fun MainViewModel.loadDialogVisibility(showNotificationDisabled: Boolean) {
    dialogState.postValue(!showNotificationDisabled)
}

fun MainViewModel.fetchHiddenMode(plate: String? = null) {
    val key = plate ?: App.getInstance().getAuth()?.scope ?: return
    viewModelScope.launch { fetchHiddenModeInBackground(this@fetchHiddenMode, key) }
}

fun MainViewModel.updateBellMode(plate: String) {
    viewModelScope.launch { updateBellModeInBackground(this@updateBellMode, plate) }
}
