/*
 * Runs three network calls (token refresh, login info and system version), each by suspending the
 * coroutine until a listener on the queued request resumes it. Each call creates a holder, hands
 * it to a callback that writes the result, enqueues the request through the App instance and
 * returns the holder's value once resumed. The refresh and login calls need a stored auth and
 * return false without sending any request when it or its token is missing.
 */
package app.auth3

import android.util.Log
import app.config3.ServerConfig
import app.geofence.network.ApiV2Request
import app.geofence.network.AuthRequest
import app.geofence.network.CoroutineResponseListener
import app.geofence.network.LoginResponseListener
import app.geofence.network.RequestFactory
import app.helpers.BaseDataSource
import com.evbeno.user.base.Auth
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import requests.RequestResponse

class AuthRepository : BaseDataSource() {
    val api = RequestFactory()

    suspend fun refreshAuth(): Any? {
        val newAuthHolder = Ref.BooleanRef()
        // The refresh token is masked: this logs "refresh: ***" when a token is present and
        // "refresh: null" when it is absent.
        Log.i(
            simpleClassName(this) + " authorize", "refresh: " + auth?.refreshToken?.let { "***" }
        )
        // Local copy so the nullable property can be smart cast and cannot change between the
        // checks.
        val auth = auth
        if (auth != null) {
            val refreshToken = auth.refreshToken
            if (refreshToken != null) {
                // Throws NullPointerException when a refresh token exists but the access token is
                // null.
                val responseHolder = RequestResponse(
                    auth.accessToken!!,
                    AuthApiCallback(this, newAuthHolder)
                )
                // Both listeners share one handled flag and the continuation; if neither resumes
                // it, this call stays suspended.
                suspendCoroutine<Unit> { continuation ->
                    val handled = Ref.BooleanRef()
                    val authRequest = AuthRequest(
                        refreshToken,
                        ServerConfig.oauthTokenUrlHa,
                        CoroutineResponseListener(
                            handled, continuation, responseHolder
                        ),
                        CoroutineResponseListener(
                            handled, continuation, responseHolder
                        )
                    )
                    App.getInstance().addRequest(
                        authRequest,
                        "performAuth"
                    )
                }
            }
        }
        // True only once AuthApiCallback has stored the new auth.
        return newAuthHolder.element
    }

    suspend fun fetchLoginInfo(): Any? {
        val loginInfoHolder = Ref.BooleanRef()
        val auth = auth
        if (auth != null) {
            val accessToken = auth.accessToken
            if (accessToken != null) {
                val responseHolder = RequestResponse(
                    accessToken,
                    LoginResponseListener(this, auth, loginInfoHolder)
                )
                suspendCoroutine<Unit> { continuation ->
                    val handled = Ref.BooleanRef()
                    val authRequest = AuthRequest(
                        responseHolder,
                        ServerConfig.userLoginInfoUrl,
                        CoroutineResponseListener(
                            handled, continuation, responseHolder
                        ),
                        CoroutineResponseListener(
                            handled, continuation, responseHolder
                        )
                    )
                    // Unlike the refresh, this goes through the authenticated queue.
                    App.getInstance().addAuthenticatedRequest(
                        authRequest,
                        "performGetLoginInfo"
                    )
                }
            }
        }
        return loginInfoHolder.element
    }

    suspend fun fetchVersion(): Any? {
        val versionHolder = Ref.ObjectRef<Any?>()
        val responseHolder = AuthApiCallback(versionHolder, this)
        suspendCoroutine<Unit> { continuation ->
            val handled = Ref.BooleanRef()
            val versionRequest = ApiV2Request(
                0,
                ServerConfig.versionSystemUrl,
                LoginResponseListener(handled, continuation, responseHolder),
                LoginResponseListener(handled, continuation, responseHolder)
            )
            App.getInstance().addRequest(
                versionRequest,
                "performGetVersion"
            )
        }
        // Null unless the mode 1 callback stored a parsed version; no auth is needed for this
        // call.
        return versionHolder.element
    }

}
