/*
 * Sends a JSON query to the configured appointments URL and suspends until Volley answers. The
 * success and error listeners share one BooleanRef and continuation, so only the first outcome
 * reaches the holder's callback and resumes the caller.
 */
package app.workshop2

import app.config3.ServerConfig
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import requests.JsonRequestResponse

/** The appointments service's client: its calls go through queryWorkshop. */
class WorkshopQuery {
    suspend fun queryWorkshop(query: JSONObject, holder: JsonRequestResponse) = app.workshop2.queryWorkshop(query, holder)
}

suspend fun queryWorkshop(query: JSONObject, holder: JsonRequestResponse) {
    val url = ServerConfig.citasExecuteUrl

    suspendCoroutine<Unit> { cont ->
        val state = Ref.BooleanRef()

        val successListener = JsonResponseListener(state, cont, holder)

        // A separate instance, but it shares state, cont and holder, so either path resumes the
        // caller exactly once.
        val errorListener = JsonResponseListener(state, cont, holder)

        val request = WorkshopRequest(
            url = url,
            query = query,
            successListener = successListener,
            errorListener = errorListener,
            callback = holder
        )

        // Queues the request under the tag "workshopQuery"; the suspension ends only when a
        // listener resumes it.
        App.holder.getInstance().addToRequestQueue(request, "workshopQuery")
    }
}
