package listeners

import android.util.Log
import app.data.remote.CheckInRepository
import app.helpers.BaseDataSource
import app.network4.CoroutineScopeRef
import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref
import v1.ApiResponse

/** Sets result to whether the backend linked the device (its "response"); an error leaves it false. */
class FinishSelfLinkListener(
    private val result: Ref.BooleanRef,
    private val repository: CheckInRepository,
) : CoroutineScopeRef {
    override fun onResponse(response: ApiResponse) {
        result.element = response.data.optBoolean("response", false)
    }

    override fun onErrorResponse(error: VolleyError?) {
        if (error?.networkResponse?.data != null) {
            Log.e(BaseDataSource.simpleClassName(repository), String(error.networkResponse.data))
        }
    }
}
