package repository

import app.document.model.Result
import app.documents.UserDataRepository

/** The user's policies. */
class PolicyRepository {
    val service get() = this
    suspend fun fetch(): Result = UserDataRepository().fetchUserPolicies()
}

/** The session of the car's blackbox services: renewed before the home loads. */
class BboxRepository {
    val service get() = this
    val api get() = this
    suspend fun refresh() = app.auth3.AuthRepository().refreshAuth()
}
