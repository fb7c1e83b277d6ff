package app.preferences

import account.PreferenceUpdateListener
import app.settings.ui.SettingItem
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.callbacks.ContinuationResponseHandler
import network.callbacks.SetHiddenModeRequest
import network.urls.PreferenceUrls
import requests.RequestResponse

class SetHiddenModeLauncher(
    private val viewModel: PreferenceViewModel,
    private val preference: SettingItem
) {
    /**
     * Suspends the caller until a handler resumes the continuation. The new state goes into the
     * URL as "true" or "false" from isActive.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // 1. Get the parameters
            val account = viewModel.session.source.account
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
                preference.isActive.toString()
            )

            suspendCoroutine<Unit> { continuation ->
                val response = ObjectRef<Any?>()

                // Same pattern as the patch call: one shared response holder, two handlers told
                // apart only by code.
                val failCB = ContinuationResponseHandler(response, continuation, requestResponse, 13)
                val successCB = ContinuationResponseHandler(response, continuation, requestResponse, 12)

                // i. Create Request
                val req = SetHiddenModeRequest(url, requestResponse, successCB, failCB, 0.toByte())

                // j. Add Request
                App.Holder.getInstance().addAuthenticatedRequest(req, "PerformSetHiddenMode")
            }
        }
    }
}
