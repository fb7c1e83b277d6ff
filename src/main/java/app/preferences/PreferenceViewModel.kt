/*
 * Holds the settings switches and sends each switch change to the backend. The view model owns a
 * repository whose client supplies the auth scope and access token for every request. It also
 * keeps a LiveData of view states. updatePreference builds a PATCH body on the IO dispatcher.
 * setHiddenMode hands the same client data to SetHiddenModeLauncher. Both paths queue an
 * authenticated request, then suspend until its callback listeners resume the continuation.
 */
package app.preferences

import account.PreferenceUpdateListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.request.ContinuationResponseListener
import app.settings.ViewState
import app.settings.ui.HacSettingItem
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.callbacks.PatchPreferenceRequest
import network.urls.PreferenceUrls
import org.json.JSONObject
import preferences.data.PreferenceRepository
import requests.RequestResponse

class PreferenceViewModel : ViewModel() {
    /**
     * Both request paths read the client's auth from here, so it must be signed in before either
     * call.
     */
    val session = PreferenceRepository()
    val messages = MutableLiveData<ViewState>()
    /**
     * Read-only view of messages; new states can only be set through messages.
     */
    val settings: LiveData<ViewState> get() = messages
    /** The switches shown that are the backend's preferences. */
    val items = ArrayList<HacSettingItem>()

    fun addItem(item: HacSettingItem) {
        items.add(item)
    }

    /**
     * Suspends the caller until the hidden-mode request has been answered; the launcher reaches
     * the session through this view model.
     */
    suspend fun setHiddenMode(item: HacSettingItem) = SetHiddenModeLauncher(this, item)()

    fun updatePreference(preference: HacSettingItem) {
        // Fire-and-forget: callers get no result, and the network setup and wait run on the IO
        // dispatcher, off the main thread.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                
                val currentPreference = preference

                // 1. Get the parameters
                val account = session.client
                // A missing auth, scope or token throws NullPointerException here, before any
                // request is built or queued.
                val userScope = account.auth?.scope!!
                val accessToken = account.auth?.accessToken!!
                
                // 2. Get the listener (Additional Params)
                val listener = PreferenceUpdateListener(account, currentPreference, 0)

                // 3. Create RequestResponse
                val requestResponse = RequestResponse(accessToken, listener)

                // 4. Create the JSON and String
                val url = String.format(PreferenceUrls.PATCH_PREFERENCES, userScope, currentPreference.parentKey)
                
                // Nested body, e.g. parentKey "telemetryPreferences", jsonKeyName "notiTheft",
                // isChecked true gives {"preferences":{"telemetryPreferences":{"notiTheft":true}}}.
                val preferenceJson = JSONObject()
                val inFlt = JSONObject()
                val subPrefJson = JSONObject()
                
                // The switch state is written as a JSON boolean, not a string.
                subPrefJson.put(currentPreference.jsonKeyName, currentPreference.isChecked)
                inFlt.put(currentPreference.parentKey, subPrefJson)
                preferenceJson.put("preferences", inFlt)

                // The coroutine stays suspended here until one of the two listeners resumes the
                // continuation.
                suspendCoroutine<Unit> { continuation ->
                    val resumed = Ref.BooleanRef()

                    // Fail and success listeners share the resumed flag and the continuation.
                    val failCB = ContinuationResponseListener(resumed, continuation, requestResponse)
                    val successCB = ContinuationResponseListener(resumed, continuation, requestResponse)

                    // i. Create Request
                    val req = PatchPreferenceRequest(url, preferenceJson, requestResponse, successCB, failCB)

                    // j. Add Request
                    App.holder.getInstance().addAuthenticatedRequest(req, "performPatchPreferences")
                }
            }
        }
    }
}
