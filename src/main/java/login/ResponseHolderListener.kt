package login

import v1.ApiResponse
import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref.ObjectRef
import network.ResponseListener

class ResponseHolderListener(val holder: ObjectRef<String>) :
    ResponseListener<ApiResponse> {
    override fun onErrorResponse(error: VolleyError?) {
        // Only an error body is kept, and a success leaves holder.element unchanged.
        error?.networkResponse?.data?.run {
            holder.element = String(this)
        }
    }

    override fun onResponse(response: ApiResponse) {
    }
}
