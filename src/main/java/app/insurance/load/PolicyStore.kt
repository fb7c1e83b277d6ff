package app.insurance.load

import app.document.model.Result
import app.policy.remote.PolicyRepository

/** The policy screens' view models reach the backend through this store. */
class PolicyStore {
    val source get() = this
    private val api = PolicyRepository()

    suspend fun getPolicy(id: String?): Result = api.fetchPolicyInfo(id!!)

    suspend fun getReceipts(id: String?): Result = api.fetchReceipts(id!!)
}
