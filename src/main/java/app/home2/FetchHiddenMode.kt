package app.home2

import com.evbeno.user.core.App
import app.api.PreferenceCallbackHandler
import app.api.request.ResponseCallback
import app.api.request.VersionedApiRequest
import app.config3.ServerConfig
import requests.RequestResponse
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

internal suspend fun fetchHiddenMode(viewModel: MainViewModel, hiddenModeKey: String) {
    val api = viewModel.workshopTokenRepository.source.api
    // With no auth or no access token, it returns at once and queues no request.
    val auth = api.auth ?: return
    val accessToken = auth.accessToken ?: return
    val headers = RequestResponse(accessToken, PreferenceCallbackHandler(api, 0))
    // Suspends until one of the request callbacks resumes the continuation.
    suspendCoroutine<Unit> { continuation ->
        val responseRef = Ref.BooleanRef()
        val url = String.format(ServerConfig.hiddenModeUrlFormat, hiddenModeKey)
        // Both callbacks share one result holder and the continuation, and differ only by the
        // trailing int.
        val errorCallback = ResponseCallback(responseRef, continuation, headers, 6)
        val responseCallback = ResponseCallback(responseRef, continuation, headers, 7)
        val request = VersionedApiRequest(3, responseCallback, errorCallback, url, headers)
        App.instance.addToRequestQueue(request, "performGetHiddenMode")
    }
}
