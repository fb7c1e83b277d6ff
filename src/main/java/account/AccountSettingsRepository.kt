/*
 * Wraps account-settings calls to the backend as suspending functions that each return a Result.
 * Each call builds a RequestResponse from the current access token and a listener holding a Ref.
 * It then hands a request to perform, which suspends until the listener's continuation is resumed,
 * and turns what the Ref holds into Success or Error. Auth data comes from BaseDataSource and must
 * be present, because the `!!` reads throw before any request is sent.
 */
package account

import com.android.volley.Request
import android.content.Context
import android.content.SharedPreferences
import app.auth.request.ContinuationResponseListener
import app.auth.request.PasswordRequest
import app.api.request.VersionedApiRequest
import app.auth.config.AuthConstants
import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.helpers.BaseDataSource
import app.network4.JsonVolleyRequest
import app.viewmodel.PinChangeRequest
import auth.model.PasswordChangeRequest
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import network.urls.PreferenceUrls
import requests.RequestResponse

class AccountSettingsRepository : BaseDataSource() {

    /** The editor of the app's own preferences, where the switches' states are kept. */
    val prefsEditor: SharedPreferences.Editor
        get() = app.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE).edit()

    /** Sends the request and suspends until its answer or error has reached the listener. */
    private suspend fun perform(request: (ContinuationResponseListener) -> JsonVolleyRequest, baseRequest: RequestResponse, tag: String) {
        suspendCoroutine<Unit> { continuation ->
            val listener = ContinuationResponseListener(Ref.BooleanRef(), continuation, baseRequest)
            App.getInstance().addAuthenticatedRequest(request(listener), tag)
        }
    }

    suspend fun fetchBboxNick(): Result {
        val bboxNick = Ref.ObjectRef<Any?>()
        val currentAuth = auth
        // Throws NullPointerException if auth or its scope is null; currentAuth is read once so
        // scope and token come from the same object.
        val scope = currentAuth?.scope!!
        val token = currentAuth.accessToken!!
        val baseRequest = RequestResponse(token, SettingsResponseListener(this, bboxNick))
        perform({ VersionedApiRequest(1, it, it, String.format(PreferenceUrls.GET_BBOX_NICK, scope), baseRequest) }, baseRequest, "performGetBboxNick")
        // Whatever the listener left in the Ref becomes Success; null becomes an Error with an
        // empty message.
        return bboxNick.element?.let { Success(it) } ?: Error("")
    }

    suspend fun fetchPreferences(): Result {
        val preferences = Ref.ObjectRef<Any?>()
        val token = auth?.accessToken!!
        val baseRequest = RequestResponse(token, SettingsResponseListener(preferences, this, 1))
        perform({ VersionedApiRequest(0, it, it, PreferenceUrls.GET_PREFERENCES, baseRequest) }, baseRequest, "performGetPreferences")
        return preferences.element?.let { Success(it) } ?: Error("")
    }

    /** Success, or Error with the message of the backend's answer. */
    suspend fun changePassword(password: PasswordChangeRequest): Result {
        val result = Ref.ObjectRef<Any?>()
        val token = auth?.accessToken!!
        val baseRequest = RequestResponse(token, SettingsResponseListener(result, this, 2))
        perform({ PasswordRequest(baseRequest, password, AuthConstants.changePasswordUrl, it, it) }, baseRequest, "performChangePassword")
        // Inverted from the fetches: a String left in the Ref is the failure message and null
        // means success, while a non-String value would fail the cast.
        return (result.element as String?)?.let { Error(it) } ?: Success(null)
    }

    suspend fun changePin(pin: PinChangeRequest): Result {
        val result = Ref.ObjectRef<Any?>()
        val currentAuth = auth
        val scope = currentAuth?.scope!!
        // Scope is written into the request object before the URL lambda runs, since the URL is
        // formatted from pin.scope.
        pin.scope = scope
        val token = currentAuth.accessToken!!
        val baseRequest = RequestResponse(token, HiddenModeListener(result, 1))
        perform({
            object : JsonVolleyRequest(Request.Method.PATCH, String.format(PreferenceUrls.CHANGE_PIN, pin.scope), it, it) {
                /**
                 * The token is captured by the anonymous request, so every header read uses the
                 * token taken when changePin was called.
                 */
                override fun getHeaders(): MutableMap<String, String> =
                    hashMapOf("Accept-Version" to "2.0.0", "Authorization" to "Bearer $token")

                override fun getParams(): Map<String, String> = hashMapOf("pin" to pin.pin, "name" to pin.nick)
            }
        }, baseRequest, "performChangePin")
        return (result.element as String?)?.let { Error(it) } ?: Success(null)
    }
}
