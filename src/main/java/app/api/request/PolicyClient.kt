package app.api.request

import app.auth3.AuthRepository
import com.evbeno.user.core.App
import requests.RequestResponse
import requests.ValueRequest

/** Renews the session; the renewed session is handed to the request's result. */
class PolicyClient {
    suspend fun refreshAuth(request: RequestResponse) {
        if (AuthRepository().refreshAuth() != true) throw IllegalStateException("The session could not be renewed")
        @Suppress("UNCHECKED_CAST")
        ((request as ValueRequest<Any?>).onResult)(App.getInstance().getAuth())
    }
}
