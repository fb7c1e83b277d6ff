package app.preferences

import account.PreferenceUpdateListener
import app.settings.ui.HacSettingItem
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth.request.ContinuationResponseListener
import network.callbacks.SetHiddenModeRequest
import network.urls.PreferenceUrls
import requests.RequestResponse

class SetHiddenModeLauncher(
    private val viewModel: PreferenceViewModel,
    private val preference: HacSettingItem
) {
    /**
     * Suspends the caller until a handler resumes the continuation. The new state goes into the
     * URL as "true" or "false" from isActive.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // 1. Get the parameters
            val account = viewModel.session.client
            // A missing auth, scope or access token throws NullPointerException before any request
            // is built.
            val userScope = account.auth?.scope!!
            val accessToken = account.auth!!.accessToken!!
            
            // 2. Get the listener (Additional Params)
            val listener = PreferenceUpdateListener(
                account,
                preference,
                1
            )

            // 3. Create RequestResponse
            val requestResponse = RequestResponse(accessToken, listener)

            // 4. Create the String
            val url = String.format(
                PreferenceUrls.SET_HIDDEN_MODE,
                userScope,
                preference.isChecked.toString()
            )

            suspendCoroutine<Unit> { continuation ->
                val resumed = Ref.BooleanRef()

                // Same pattern as the patch call: one shared resumed flag, so only the first of
                // answer and error resumes.
                val failCB = ContinuationResponseListener(resumed, continuation, requestResponse)
                val successCB = ContinuationResponseListener(resumed, continuation, requestResponse)

                // i. Create Request
                val req = SetHiddenModeRequest(url, requestResponse, successCB, failCB)

                // j. Add Request
                App.holder.getInstance().addAuthenticatedRequest(req, "PerformSetHiddenMode")
            }
        }
    }
}
