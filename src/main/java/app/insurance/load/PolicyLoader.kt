/*
 * Fetches one policy by id from the owner's repository source and posts the outcome to LiveData.
 * The data goes to policyLiveData and the exception goes to errorLiveData.
 */
package app.insurance.load

import app.document.model.Error
import app.document.model.Success
import policy.data.PolicyDS

internal class PolicyLoader(
    private val repository: PolicyViewModel,
    private val id: String?
) {

    internal suspend fun load() {
        when(val policyResult = repository.repository.source.getPolicy(id)) {
            is Success ->
                repository.policyLiveData.postValue(policyResult.data as PolicyDS)
            is Error ->
                repository.errorLiveData.postValue(policyResult.exception)
        }
    }
}
