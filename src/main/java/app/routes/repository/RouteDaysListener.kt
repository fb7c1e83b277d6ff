package app.routes.repository

import android.util.Log
import android.widget.LinearLayout
import app.helpers.BaseDataSource
import app.network4.CoroutineScopeRef
import com.android.volley.VolleyError
import com.google.android.material.button.MaterialButton
import com.evbeno.network.model.BaseResponse
import com.evbeno.routes.network.data.RouteResponse
import com.evbeno.routes.network.data.SnapshotResponse
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import v1.ApiResponse

/**
 * With kind 0, owner must be a RouteRepository and target an ObjectRef of RouteResponse lists.
 * With any other kind, owner must be a RouteSnapshotRepository and target an ObjectRef of
 * SnapshotResponse lists. A wrong pairing fails with ClassCastException on the first response.
 */
class RouteDaysListener(
    val kind: Int,
    val target: Any,
    val owner: Any
) : CoroutineScopeRef {

    /**
     * Uses kind 2, with b as target and c as owner. The layout is not kept.
     */
    constructor(layout: LinearLayout, b: MaterialButton, c: MaterialButton) : this(2, b, c)

    override fun onErrorResponse(error: VolleyError?) {
        // Errors without a response body are dropped silently, and the target keeps its earlier
        // value either way.
        val data = error?.networkResponse?.data ?: return
        Log.e(BaseDataSource.simpleClassName(this), String(data))
    }

    override fun onResponse(response: ApiResponse) {
        // kind 0 fills a route list for RouteRepository, any other kind a snapshot list
        if (kind == 0) {
            // response.data must be a non-null JSONObject, which is re-serialized so that Gson can
            // parse it into the envelope.
            val gson = (owner as RouteRepository).gson
            val responseEnvelope = gson.fromJson(
                (response.data!! as JSONObject).toString(),
                BaseResponse::class.java
            )
            (target as Ref.ObjectRef<List<RouteResponse>>).element =
                responseEnvelope.toType(RouteResponseListType().type) as List<RouteResponse>
        } else {
            val gson = (owner as RouteSnapshotRepository).gson
            val responseEnvelope = gson.fromJson(
                (response.data!! as JSONObject).toString(),
                BaseResponse::class.java
            )
            (target as Ref.ObjectRef<List<SnapshotResponse>>).element =
                responseEnvelope.toType(SnapshotResponseListType().type) as List<SnapshotResponse>
        }
    }
}
