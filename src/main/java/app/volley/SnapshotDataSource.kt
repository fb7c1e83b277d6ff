package app.volley

import app.config3.ServerConfig
import app.snapshot.SnapshotRequest as SnapshotLink
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

/** Asks the trips' service through the app's request queue and waits for the answer. */
class SnapshotDataSource {

    /** Fetches a route's snapshots from its own link; the request's listener receives them. */
    suspend fun requestRouteSnapshots(request: SnapshotLink, link: String) {
        suspendCoroutine<Unit> { continuation ->
            val called = Ref.BooleanRef()
            val listener = MultiResponseListener(called, continuation, request.baseRequest)
            App.instance.addToRequestQueue(
                SnapshotRequest(3, listener, listener, ServerConfig.host(link), request.baseRequest),
                "requestRouteSnapshots"
            )
        }
    }
}
