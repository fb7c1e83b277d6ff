package login

import v1.ApiResponse
import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref.ObjectRef
import network.ResponseListener

class ResponseHolderListener(val holder: ObjectRef<String>) :
    ResponseListener<ApiResponse> {
    override fun onErrorResponse(error: VolleyError?) {
        // The error body is kept, or the error itself when it has none, and a success leaves
        // holder.element unchanged.
        error?.run {
            holder.element = networkResponse?.data?.let { String(it) } ?: toString()
        }
    }

    override fun onResponse(response: ApiResponse) {
    }
}
