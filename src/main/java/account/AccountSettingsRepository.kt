package account

import app.helpers.BaseDataSource
import com.evbeno.settings.network.data.PreferencesResponse
import network.callbacks.CallbackClient
import network.requests.PasswordRequest
import network.requests.PinRequest
import requests.RequestResponse

/**
 * Each call needs a signed-in auth: a null auth, scope or token throws NullPointerException before
 * any request is sent.
 */
class AccountSettingsRepository : BaseDataSource() {

    private val client = CallbackClient()

    suspend fun fetchBboxNick(): String? {
        var bboxNick: String? = null
        val currentAuth = auth
        val scope = currentAuth?.scope!!
        val token = currentAuth?.accessToken!!
        // Returns whatever the callback stored by the time performGetBboxNick returns, or null if
        // it has not run.
        val baseRequest = RequestResponse(token) { response -> bboxNick = response }
        client.performGetBboxNick(scope, baseRequest)
        return bboxNick
    }

    suspend fun fetchPreferences(): PreferencesResponse {
        var preferences = PreferencesResponse()
        val token = auth?.accessToken!!
        val baseRequest = RequestResponse(token) { response -> preferences = response }
        client.performGetPreferences(baseRequest)
        return preferences
    }

    suspend fun changePassword(password: PasswordRequest): String {
        // Stays empty if the callback has not set a result.
        var result = ""
        val token = auth?.accessToken!!
        val baseRequest = RequestResponse(token) { response -> result = response }
        client.performChangePassword(password, baseRequest)
        return result
    }

    suspend fun changePin(pin: PinRequest): String {
        var result = ""
        val currentAuth = auth
        val scope = currentAuth?.scope!!
        // The PIN is always sent under the current auth scope, replacing any scope the caller set.
        pin.scope = scope
        val token = currentAuth?.accessToken!!
        val baseRequest = RequestResponse(token) { response -> result = response }
        client.performChangePin(baseRequest, pin)
        return result
    }
}
