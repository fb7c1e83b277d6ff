/*
 * Loads startup data as soon as the view model is created. It runs a background bbox refresh, plus
 * concurrent version and policy-home fetches that are published together as one pair through the
 * read-only versionLiveData. Either half of the pair is null when its fetch returned an Error.
 */
package app.home2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.document.model.Error
import app.document.model.Success
import com.evbeno.network.model.response.VersionSystemResponse
import com.evbeno.user.base.model.response.PolicyHomeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import repository.BboxRepository
import repository.PolicyRepository
import store.VersionStore

class StartupViewModel : ViewModel() {

    private val policyRepository = PolicyRepository()

    private val bboxRepository = BboxRepository()

    private val versionRepository = VersionStore()

    val pairState = MutableLiveData<Pair<List<PolicyHomeResponse>?, VersionSystemResponse?>>()

    val versionLiveData: LiveData<Pair<List<PolicyHomeResponse>?, VersionSystemResponse?>> get() = pairState

    init {
        // This runs as a separate coroutine, so the pair load below does not wait for the refresh.
        viewModelScope.launch(Dispatchers.IO) {
            bboxRepository.service.api.refresh()
        }

        viewModelScope.launch(Dispatchers.IO) {
            val p1 = async { fetchVersionSystem() }
            val p2 = async { fetchPolicyHomes() }

            // value1 comes from p2 (policies) and value2 from p1 (version), which matches the
            // pair's policies-first order. Both fetches are already running concurrently.
            val value1 = p2.await()
            val value2 = p1.await()

            pairState.postValue(value1 to value2)
        }
    }

    /**
     * An Error maps to null, which makes the return type a nullable list.
     */
    internal suspend fun fetchPolicyHomes() =
        when (val result = policyRepository.service.fetch()) {
            is Success -> result.data as List<PolicyHomeResponse>
            is Error -> {
                null
            }
        }

    internal suspend fun fetchVersionSystem() = when (val result = versionRepository.api.fetch()) {
        is Success -> result.data as VersionSystemResponse
        is Error -> null
    }
}
