/*
 * Wraps each ApiRepository call in a Result: Success holds the returned payload and Error holds a
 * message. Most methods catch any exception, print its stack trace and return Error with the
 * exception message, or an empty string when there is none. fetchBboxLocation and postPolicySign
 * have no try block, so exceptions from those calls reach the caller. fetchDocumentation also
 * turns the raw DocumentationResponse into a Documentation model.
 */
package app.documents

import app.api.ApiRepository
import app.document.model.DocumentStatus
import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.signing.SignRequest
import com.evbeno.user.base.model.Document
import com.evbeno.user.base.model.Documentation
import com.evbeno.user.base.model.Insured
import com.evbeno.user.base.model.response.DocumentationResponse

class UserDataRepository() {
    /**
     * Each repository instance builds its own ApiRepository.
     */
    val apiRepository = ApiRepository()

    /**
     * The `!!` runs inside the try, so a null plate becomes an Error instead of a thrown
     * exception; fetchCarLocationCode and fetchDocumentation treat their nullable arguments the
     * same way.
     */
    suspend fun fetchHiddenMode(plate: String?): Result {
        return try {
            Success(apiRepository.getHiddenMode(plate!!))
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "")
        }
    }

    suspend fun fetchByTimestamp(policyId: Long): Result {
        return try {
            Success(apiRepository.postTimedPayload(policyId))
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "")
        }
    }
    suspend fun fetchBboxLocation(): Result {
        // A null result maps to Error(""), but an exception thrown by getCarLocation is not caught
        // here.
        return apiRepository.getCarLocation()?.let { fetchCarLocation ->
            Success(fetchCarLocation)
        } ?: Error("")
    }
    suspend fun fetchDocumentation(id: String?): Result {
        return try {
            (apiRepository.getDocumentation(id!!) as DocumentationResponse?)?.let {
                val documents = it.docs?.let {
                    it.map {
                        Document(
                            it.name,
                            it.ext,
                            it.url,
                            when (it.status) {
                                "0" -> DocumentStatus.NONE
                                "1" -> DocumentStatus.REVISION
                                "3" -> DocumentStatus.NOT_VALID
                                else -> DocumentStatus.VALID
                            }
                        )
                    }
                }
                val insured = it.insureds?.let {
                    it.map {
                        // Only mainDriver == 1 marks the main driver; 0, 2 or any other value
                        // gives false.
                        Insured(it.governmentId, it.roleId, it.mainDriver == 1)
                    }
                }
                val requiredDocuments = it.infoDocs?.requiredDocuments ?: emptyList()
                val docCompleted = it.infoDocs?.isDocCompleted ?: false
                // Missing lists become empty lists and a missing completion flag becomes false, so
                // Documentation never gets nulls for these; the last argument is always true.
                Success(Documentation(it.nDaysRemaining, requiredDocuments, docCompleted, documents ?: emptyList(), insured ?: emptyList(), true))
            } ?: Error("No documentation")
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "")
        }
    }

    suspend fun fetchTermsUrl(): Result {
        return try {
            Success(apiRepository.getTermsAndConditionsHTML())
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "")
        }
    }
    suspend fun fetchCarLocationCode(code: String?): Result {
        return try {
            Success(apiRepository.getCarLocationCode(code!!))
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "")
        }
    }

    suspend fun fetchUserPolicies(): Result {
        return try {
            Success(apiRepository.performUserPolicies())
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "")
        }
    }

    suspend fun fetchVersion(): Result {
        return try {
            Success(apiRepository.getVersion())
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "")
        }
    }

    suspend fun fetchTimedData(policyId: Long): Result {
        return try {
            Success(apiRepository.postTimedRequest(policyId))
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "")
        }
    }

    suspend fun fetchWorkshopToken(): Result {
        return try {
            Success(apiRepository.getToken())
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message ?: "")
        }
    }

    suspend fun postPolicySign(signRequest: SignRequest?): Result {
        // The `!!` is outside any try, so a null signRequest throws, as does any exception from
        // the call; a false result becomes Error("").
        return if (apiRepository.postPolicySign(signRequest!!)) Success(true) else Error("")
    }

}
