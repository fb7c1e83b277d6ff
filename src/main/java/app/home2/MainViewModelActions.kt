package app.home2

import androidx.lifecycle.viewModelScope
import app.document.model.Success
import app.signing.SignRequest
import com.evbeno.user.base.model.response.PolicyHomeResponse
import com.evbeno.user.core.App
import repository.PolicyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.helpers.TextUtils2
import java.net.URL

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

/** Sends the policy's signature; its answer comes in loadingState. */
fun MainViewModel.sendSign(request: SignRequest) {
    viewModelScope.launch { checkAndPublishResultInBackground(this@sendSign, request) }
}

/** The terms and conditions' HTML in the app's language (the body of the page at the address the backend gives), for the signature dialog. */
fun MainViewModel.loadTerms(onTerms: (String) -> Unit) {
    viewModelScope.launch {
        (termsStore.source.getUrl() as? Success)?.let { onTerms(withContext(Dispatchers.IO) { TextUtils2.fetchHtmlBody(URL(it.data as String)) }) }
    }
}

/** Reads the user's policies again (not from the cache) and keeps the selected one's new state (e.g. signed). */
@Suppress("UNCHECKED_CAST")
fun MainViewModel.reloadSelectedPolicy(onDone: () -> Unit) {
    viewModelScope.launch {
        val app = App.getInstance()
        app.getRequestQueue().cache.clear()
        ((PolicyRepository().service.fetch() as? Success)?.data as List<PolicyHomeResponse>?)
            ?.firstOrNull { it.policyId == app.policyHomeSelected.policyId }?.let { app.policyHomeSelected = it }
        onDone()
    }
}
