/*
 * Records whether a call succeeded: any response sets the shared boolean to true. An error leaves
 * it unchanged.
 */
package geofence.repository

import android.util.Log
import app.network4.CoroutineScopeRef
import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref
import v1.ApiResponse

class BooleanResponseListener(
    private val isSuccess: Ref.BooleanRef,
    private val repository: GeofenceRepository
) : CoroutineScopeRef {
    override fun onResponse(response: ApiResponse) {
        isSuccess.element = true
    }

    override fun onError(e: VolleyError?) {
        // Logs only when the server sent an error body, tagged with this listener's class name.
        if (e?.networkResponse?.data != null) {
            Log.e(
                repository.run { this@BooleanResponseListener.simpleClassName },
                String(e.networkResponse.data)
            )
        }
    }
}
