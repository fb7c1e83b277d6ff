/*
 * onResponse and onErrorResponse cast auth to AuthApiCallback and owner to Continuation, so they
 * only work on instances built with the first constructor. onSuccess and onFailure cast owner to
 * AuthRepository and auth to Auth, so they match the second constructor. Any other pairing fails
 * with ClassCastException. The shared BooleanRef guards against a second resume on the listener
 * path, and on the callback path it records whether customer data with vehicles was stored.
 */
package app.geofence.network

import app.auth3.AuthApiCallback
import app.auth3.AuthRepository
import app.helpers.BaseDataSource
import app.network4.CoroutineScopeRef
import com.android.volley.Response
import com.android.volley.VolleyError
import com.evbeno.user.base.Auth
import com.evbeno.user.base.model.response.CustomerResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import v1.ApiResponse

// Used either as the request listener that resumes a coroutine (owner is the continuation,
// auth the callback) or as the callback that stores the customer data (owner is the repository).
class LoginResponseListener private constructor(
    val state: Ref.BooleanRef,
    val owner: Any,
    val auth: Any
) : Response.Listener<ApiResponse>, Response.ErrorListener, CoroutineScopeRef {

    /**
     * The continuation is stored as owner and the callback as auth.
     */
    constructor(
        state: Ref.BooleanRef,
        continuation: Continuation<Unit>,
        callback: CoroutineScopeRef
    ) : this(state, continuation as Any, callback as Any)

    /**
     * Takes the repository first and the flag last, the reverse of the continuation constructor's
     * order.
     */
    constructor(
        owner: AuthRepository,
        callback: Auth,
        state: Ref.BooleanRef
    ) : this(
        state,
        owner,
        callback
    )

    override fun onResponse(response: ApiResponse) {
        if (!state.element) {
            state.element = true
            (auth as AuthApiCallback).onSuccess(response)
            (owner as Continuation<Unit>).resume(Unit)
        }
    }

    override fun onFailure(errorResponse: VolleyError?) {
        // Logs the raw error body as UTF-8 only when the error carries a network response with
        // data.
        errorResponse?.networkResponse?.data?.let { bytes ->
            val body = String(bytes, Charsets.UTF_8)
            android.util.Log.e(BaseDataSource.simpleClassName(this), body)
        }
        // Clears the flag on every failure, whether or not a body was logged.
        state.element = false
    }

    override fun onErrorResponse(e: VolleyError?) {
        if (!state.element) {
            state.element = true
            (auth as AuthApiCallback).onFailure(e)
            (owner as Continuation<Unit>).resume(Unit)
        }
    }

    override fun onSuccess(response: ApiResponse) {
        owner as AuthRepository
        // Reads response.data as a JSONObject and parses its text with the repository's gson.
        val customerResponse = owner.gson.fromJson(
            (response.data as JSONObject).toString(),
            CustomerResponse::class.java
        ).toClass(CustomerResponse::class.java) as CustomerResponse
        owner.app.customerInfo = customerResponse
        val scopes = mutableListOf<String>()
        auth as Auth
        // The first vehicle decides the holder flags and the current scope.
        if (!customerResponse.vehicles.isNullOrEmpty()) {
            auth.insuranceHolder =
                customerResponse.vehicles!!.first().isInsuranceHolder
            auth.blackboxHolder =
                customerResponse.vehicles!!.first().isBlackboxHolder
            auth.blackboxReady =
                customerResponse.vehicles!!.first().blackboxReady
            auth.scope =
                customerResponse.vehicles!!.first().plateNumber

            // Collects one plate number per vehicle, in list order.
            for (vehicle in customerResponse.vehicles!!) {
                scopes.add(vehicle.plateNumber)
            }
            auth.scopes = scopes
            auth.email = customerResponse.email
            auth.userId = customerResponse.userId
            // The repository's auth is only assigned when vehicles are present.
            owner.auth = auth
            state.element = true
        } else {
            auth.insuranceHolder = false
            auth.blackboxHolder = false
            auth.blackboxReady = null
            auth.scopes = null
            auth.scope = null
            state.element = false
        }
    }
}
