package app.preferences

import account.HiddenModeListener
import app.config3.ServerConfig
import app.model2.ContinuationListener
import requests.RequestResponse
import callbacks.HiddenModeCallback
import com.evbeno.user.core.App
import kotlin.jvm.internal.Ref
import kotlin.coroutines.suspendCoroutine

class HiddenModeCoroutine(private val viewModel: PreferenceViewModel)
{
	suspend fun run()
	{
		viewModel.run {
			val account = session.repository.account
			val auth = account.auth
			// Throws NullPointerException if auth or its access token is null.
			val accessToken = auth?.accessToken!!
			val email = auth?.email!!
			val listener = HiddenModeListener(account, 0)
			val callback = HiddenModeCallback(email, listener)
			// Suspends until one of the request listeners resumes the continuation
			suspendCoroutine<Unit> { continuation ->
				val errorResponded = Ref.BooleanRef()
				// The access token is placed into the URL by the server format string.
				val url = String.format(ServerConfig.getHiddenModeUrlFormat(), accessToken)
				// Both listeners share one flag and one continuation.
				val errorListener = ContinuationListener(errorResponded, continuation, callback, 2)
				val responseListener = ContinuationListener(errorResponded, continuation, callback, 3)
				val request = RequestResponse(1, responseListener, errorListener, url, callback)
				// suspendCoroutine cannot be cancelled, so if no listener fires, this stays
				// suspended.
				App.instance.addToRequestQueue(request, "performGetHiddenMode")
			}
		}
	}
}
