/*
 * Writes a setting's checked state into the repository's preferences under its JSON key once the
 * server accepts the change, and logs the error body when it does not. Both kinds store the same
 * value and differ only in their log tags; other kinds also log the successful result.
 */
package account

import android.util.Log
import v1.ApiResponse
import app.network4.CoroutineScopeRef
import app.settings.ui.HacSettingItem
import com.android.volley.VolleyError

/**
 * Guarda en las preferencias el valor del ajuste cuando el servidor responde a la petición.
 *
 */
class PreferenceUpdateListener(val repository : AccountSettingsRepository, val pref : HacSettingItem, val kind : Int) : CoroutineScopeRef {
    override fun onResponse(response: ApiResponse) {
        when (kind) {
            0 -> {
                // The value saved is the item's state when the response arrives, not when the
                // request was sent.
                repository.prefsEditor.putBoolean(pref.jsonKeyName, pref.isChecked)?.apply()
            }
            else -> {
                Log.e("puthiddenmode", response.result.toString())
                repository.prefsEditor.putBoolean(pref.jsonKeyName, pref.isChecked)?.apply()
            }
        }
    }

    override fun onError(e: VolleyError?) {
        when (kind) {
            0 -> {
                e?.networkResponse?.data?.let { Log.e("patchPreference", String(it, Charsets.UTF_8)) }
            }
            else -> {
                e?.networkResponse?.data?.let { Log.e("putHiddenMode", String(it, Charsets.UTF_8)) }
            }
        }
    }

}
