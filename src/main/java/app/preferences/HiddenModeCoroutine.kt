package app.preferences

import account.HiddenModeListener
import app.api.request.VersionedApiRequest
import app.auth.request.ContinuationResponseListener
import app.config3.ServerConfig
import requests.RequestResponse
import com.evbeno.user.core.App
import kotlin.jvm.internal.Ref
import kotlin.coroutines.suspendCoroutine

class HiddenModeCoroutine(private val viewModel: PreferenceViewModel)
{
	suspend fun run()
	{
		viewModel.run {
			val account = session.client
			val auth = account.auth
			// Throws NullPointerException if auth, its access token or its scope is null.
			val accessToken = auth?.accessToken!!
			val scope = auth.scope!!
			val listener = HiddenModeListener(account, 0)
			val callback = RequestResponse(accessToken, listener)
			// Suspends until one of the request listeners resumes the continuation
			suspendCoroutine<Unit> { continuation ->
				val errorResponded = Ref.BooleanRef()
				// The vehicle's scope (plate) is placed into the URL by the server format string.
				val url = String.format(ServerConfig.hiddenModeUrlFormat, scope)
				// Both listeners share one flag and one continuation.
				val errorListener = ContinuationResponseListener(errorResponded, continuation, callback)
				val responseListener = ContinuationResponseListener(errorResponded, continuation, callback)
				val request = VersionedApiRequest(3, errorListener, responseListener, url, callback)
				// suspendCoroutine cannot be cancelled, so if no listener fires, this stays
				// suspended.
				App.instance.addToRequestQueue(request, "performGetHiddenMode")
			}
		}
	}
}
