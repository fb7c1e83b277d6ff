package login

import android.util.Log
import v1.ApiResponse
import com.android.volley.VolleyError
import com.evbeno.network.model.response.LoginResponse
import datasource.AuthDataSource
import app.helpers.BaseDataSource
import kotlin.jvm.internal.Ref.ObjectRef
import app.network4.CoroutineScopeRef
import network.ResponseListener

class AuthResponseListener(
    val holder: AuthDataSource,
    val presenter: LoginResponse,
    val payload: ObjectRef<String>,
) : ResponseListener<ApiResponse>, CoroutineScopeRef {
    override fun onErrorResponse(error: VolleyError?) {
        // Keeps the raw error body, or the error itself when it has none, so the caller can read
        // it from payload once the request ends.
        error?.run {
            val body = networkResponse?.data?.let { kotlin.text.String(it) } ?: toString()
            Log.e(BaseDataSource.simpleClassName(this@AuthResponseListener), body)
            payload.element = body
        }
    }

    override fun onResponse(response: ApiResponse) {
        holder.auth?.apply {
            accessToken = presenter.accessToken
            refreshToken = presenter.refreshToken
            expiresIn = presenter.expiresIn
        }.run {
            // The tokens come from presenter, not from response. If holder.auth is null, the !!
            // throws.
            holder.auth = this!!
        }
    }

}
