package app.preferences

import account.PreferenceUpdateListener
import androidx.lifecycle.G_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.ui.SettingItem
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.callbacks.ContinuationResponseHandler
import network.callbacks.PatchPreferenceRequest
import network.urls.PreferenceUrls
import org.json.JSONObject
import preferences.data.PreferenceRepository
import preferences.data.StatusHolder
import requests.RequestResponse

class PreferenceViewModel : ViewModel() {
    val session = PreferenceRepository()
    val statusHolder = StatusHolder()
    val messages = G_2()

    fun updatePreference(preference: SettingItem) {
        viewModelScope.launch {
            // Building and queueing the request runs off the main thread.
            withContext(Dispatchers.IO) {
                
                val currentPreference = preference

                // 1. Get the parameters
                val account = session.source.account
                // Both auth fields are required; a missing auth, scope or token throws
                // NullPointerException inside the launched coroutine.
                val userScope = account.auth?.scope!!
                val accessToken = account.auth?.accessToken!!
                
                // 2. Get the listener (Additional Params)
                val listener = PreferenceUpdateListener(account, currentPreference, 0)

                // 3. Create RequestResponse
                val requestResponse = RequestResponse(accessToken, listener)

                // 4. Create the JSON and String
                val url = String.format(PreferenceUrls.PATCH_PREFERENCES, userScope, currentPreference.keySetName)
                
                // Nested body, e.g. jsonKeyName "alerts", settingKey "email", isActive true gives
                // {"preferences":{"alerts":{"email":true}}}.
                val preferenceJson = JSONObject()
                val inFlt = JSONObject()
                val subPrefJson = JSONObject()
                
                subPrefJson.put(currentPreference.settingKey, currentPreference.isActive)
                inFlt.put(currentPreference.jsonKeyName, subPrefJson)
                preferenceJson.put("preferences", inFlt)

                // The IO block, and so the launched job, stays suspended until a handler resumes
                // this continuation; if none resumes it, the job only ends when viewModelScope is
                // cancelled.
                suspendCoroutine<Unit> { continuation ->
                    val response = ObjectRef<Any?>()

                    // Fail and success handlers share the response holder and continuation and
                    // differ only in the code argument.
                    val failCB = ContinuationResponseHandler(response, continuation, requestResponse, 11)
                    val successCB = ContinuationResponseHandler(response, continuation, requestResponse, 10)

                    // i. Create Request
                    val req = PatchPreferenceRequest(url, preferenceJson, requestResponse, successCB, failCB)

                    // j. Add Request
                    App.Holder.getInstance().addAuthenticatedRequest(req, "performPatchPreferences")
                }
            }
        }
    }
}
