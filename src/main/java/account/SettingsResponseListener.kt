/*
 * Receives server answers for account settings and publishes the outcome through a shared object
 * reference, choosing the parsing by kind. Kind 0 stores the user name from the response object,
 * and kind 1 stores preferences parsed with the repository's Gson. Failures of those two kinds are
 * only logged. For other kinds a success leaves the reference untouched, while a failure turns the
 * server's error into a localized message.
 */
package account

import android.util.Log
import app.helpers.BaseDataSource
import v1.ApiResponse
import app.network4.CoroutineScopeRef
import app.network4.ErrorMessages
import com.android.volley.VolleyError
import com.evbeno.settings.network.data.PreferencesResponse
import kotlin.jvm.internal.Ref
import com.evbeno.settings.R
import org.json.JSONException
import org.json.JSONObject

/**
 * [kind] 0: nombre de usuario, 1: preferencias, otro valor: cambio de contraseña.
 */
class SettingsResponseListener(val ref: Ref.ObjectRef<Any?>, val repository: AccountSettingsRepository, val kind: Int) : CoroutineScopeRef {

    /**
     * Shorthand for kind 0, the user name lookup.
     */
    constructor(repository: AccountSettingsRepository, ref: Ref.ObjectRef<Any?>) : this(ref, repository, 0)

    override fun onResponse(response: ApiResponse) {
        when (kind) {
            0 -> {
                Log.e(BaseDataSource.simpleClassName(this), "bboxNameResponse: " + response.result)
                ref.element = (response.result as JSONObject).getJSONObject("response").getString("userName")
            }
            1 -> {
                ref.element = repository.gson.fromJson((response.result as JSONObject).toString(), PreferencesResponse::class.java).toClass(PreferencesResponse::class.java)
            }
            else -> {
            }
        }
    }

    override fun onError(e: VolleyError?) {
        when (kind) {
            0 -> e?.networkResponse?.data?.let {
                Log.e(BaseDataSource.simpleClassName(this), String(it, Charsets.UTF_8))}
            1 -> e?.networkResponse?.data?.let {
                Log.e(BaseDataSource.simpleClassName(this), String(it, Charsets.UTF_8))}
            else -> {
                e?.networkResponse?.data?.let {
                    // A body that is not JSON sets the reference to null; with no body at all, the
                    // reference keeps its earlier value.
                    ref.element = try {
                        ErrorMessages.getErrorMessage(JSONObject(String(it, Charsets.UTF_8)))
                    } catch (ex: JSONException) {
                        null
                    }
                }
                // Only these two exact server texts map to string resources; anything else,
                // including null, gets the fixed fallback text.
                val message = ref.element as String?
                ref.element = if (message == "Old password doesn't match") {
                    repository.app.getString(R.string.old_password_not_match)
                } else if (message == "Passwords must be different") {
                    repository.app.getString(R.string.passwords_must_be_different)
                } else {
                    "Otro error random"
                }
            }
        }
    }


}
