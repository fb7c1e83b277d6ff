/*
 * Wraps AuthRepository calls in Success or Error results, with every Error carrying an empty
 * message; validateThenSubmit tests refreshAuth for true, isAvailable tests fetchLoginInfo, and
 * fetchVersion wraps any non-null version response.
 */
package app.continuations.first

import app.auth3.AuthRepository
import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import com.evbeno.network.model.response.VersionSystemResponse

class VersionCheckUseCase {

    private val versionCheckRepository = AuthRepository()

    suspend fun validateThenSubmit(): Result =
        if (versionCheckRepository.refreshAuth() == true) {
            // refreshAuth runs a second time here, so the wrapped value comes from a separate
            // call, not the one just tested.
            val checkLogin = versionCheckRepository.refreshAuth()
            Success(checkLogin)
        } else {
            Error("")
        }

    suspend fun isAvailable(): Result =
        if (versionCheckRepository.fetchLoginInfo() == true) Success(true)
        else Error("")

    suspend fun fetchVersion(): Result =
        versionCheckRepository.fetchVersion()?.let { Success(it) } ?: Error("")
}
