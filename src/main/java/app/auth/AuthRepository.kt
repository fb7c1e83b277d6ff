/*
 * Turns three callback-driven network calls into suspend functions: login, password change and
 * password recovery. Each one builds a request that carries two continuation listeners. Both
 * listeners share the same continuation and one resumed flag. The request is queued on the App
 * instance under a tag, and the function suspends until a listener resumes it. The value returned
 * is whatever was written into the result object created before the request was queued.
 */
package app.auth

import app.auth.config.AuthConstants
import app.auth.request.ApiClient
import app.auth.request.ContinuationCallbackListener
import app.auth.request.ContinuationResponseListener
import app.auth.request.PasswordRequest
import app.auth.request.ResetPasswordRequest
import app.helpers.BaseDataSource
import auth.model.LoginResult
import auth.model.PasswordChangeRequest
import com.evbeno.network.model.response.LoginResponse
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import login.AuthResponseListener
import login.LoginResponseListener
import login.ResponseHolderListener
import requests.RequestResponse

class AuthRepository : BaseDataSource() {

    val client: ApiClient = ApiClient()

    suspend fun login(str: String, str2: String): LoginResult {
        val result = LoginResult()

        // The listener holds the same LoginResult that login returns, so anything it stores there
        // reaches the caller.
        val loginResponseListener = LoginResponseListener(this, result)

        // The block only queues the request; if no listener ever resumes the continuation, the
        // caller stays suspended.
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            val endpoint = AuthConstants.loginUrl

            val passwordRequest = PasswordRequest(str, str2, endpoint,
                ContinuationCallbackListener(resumed, continuation, loginResponseListener, 0),
                ContinuationCallbackListener(resumed, continuation, loginResponseListener, 1))

            App.getInstance().addRequest(passwordRequest, "doLoginApiCall")
        }
        return result
    }

    suspend fun changePassword(loginResponse: LoginResponse, passwordChangeRequest: PasswordChangeRequest): String {
        val result = Ref.ObjectRef<String>()
        result.element = ""
        val authResponseListener = AuthResponseListener(this, loginResponse, result)
        // A null access token throws NullPointerException here, before any request is queued.
        val accessToken = loginResponse.accessToken!!
        val requestResponse = RequestResponse(accessToken, authResponseListener)

        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            val endpoint = AuthConstants.changePasswordUrl

            val passwordRequest = PasswordRequest(requestResponse, passwordChangeRequest, endpoint,
                ContinuationResponseListener(resumed, continuation, requestResponse),
                ContinuationResponseListener(resumed, continuation, requestResponse))

            // Unlike login and recovery, this call goes through addAuthenticatedRequest, with a
            // RequestResponse built from the access token.
            App.getInstance().addAuthenticatedRequest(passwordRequest, "performChangePassword")
        }
        // element keeps its initial value if no listener replaced it.
        return result.element
    }

    suspend fun recoverPassword(str: String): String {
        val result = Ref.ObjectRef<String>()
        result.element = ""
        val responseHolderListener = ResponseHolderListener(result)

        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            val endpoint = AuthConstants.recoverPasswordUrl

            // Both listeners here are built the same way, with type 2, unlike login's 0 and 1.
            val resetPasswordRequest = ResetPasswordRequest(str, endpoint,
                ContinuationCallbackListener(resumed, continuation, responseHolderListener, 2),
                ContinuationCallbackListener(resumed, continuation, responseHolderListener, 2))

            App.getInstance().addRequest(resetPasswordRequest, "performRecoverPassword")
        }
        return result.element
    }

}
