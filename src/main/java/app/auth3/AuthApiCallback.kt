/*
 * Receives the result of an AuthRepository request and writes it into the shared holder that the
 * suspended caller reads. Mode 0 turns a token refresh reply into a new Auth on the owner and sets
 * a Boolean flag, and mode 1 parses the system version into an object slot. Errors are only
 * logged, so the holder keeps its default and the caller gets false or null.
 */
package app.auth3

import android.util.Log
import app.helpers.BaseDataSource
import callbacks.ApiCallback
import com.android.volley.VolleyError
import com.evbeno.network.model.response.LoginResponse
import com.evbeno.network.model.response.VersionSystemResponse
import com.evbeno.user.base.Auth
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import v1.ApiResponse
import java.io.Serializable

// Mode 0 handles the token refresh response, mode 1 the system version response.
class AuthApiCallback private constructor(
    val mode: Int,
    val owner: AuthRepository,
    val holder: Serializable,
) : ApiCallback {

    /**
     * The private primary constructor pairs each mode with its holder type, so the casts in
     * onResponse hold: this argument order gives mode 1 with an object slot, and the other order
     * gives mode 0 with a Boolean flag.
     */
    constructor(versionHolder: Ref.ObjectRef<Any?>, owner: AuthRepository) : this(1, owner, versionHolder)

    constructor(owner: AuthRepository, refreshed: Ref.BooleanRef) : this(0, owner, refreshed)

    override fun onError(error: VolleyError?) {
        when (mode) {
            0 -> {
                val data = error?.networkResponse?.data
                if (data != null) {
                    Log.e(BaseDataSource.simpleClassName(this) + " authorize", String(data))
                }
            }
            else -> {
                val data = error?.networkResponse?.data
                if (data != null) {
                    Log.e(BaseDataSource.simpleClassName(this), String(data))
                }
            }
        }
    }

    override fun onResponse(response: ApiResponse) {
        when (mode) {
            0 -> {
                val authJson = owner.gson.fromJson(
                    response.data.toString(), LoginResponse::class.java
                ).authJson()
                val auth = owner.gson.fromJson(authJson, Auth::class.java)
                auth.timestamp = System.currentTimeMillis()
                Log.i(BaseDataSource.simpleClassName(this) + " authorize", "newAuth")
                owner.auth = auth
                (holder as Ref.BooleanRef).element = true
            }
            else -> {
                // Throws ClassCastException if the reply data is not a JSONObject.
                val version = owner.gson.fromJson(
                    (response.data as JSONObject).toString(), VersionSystemResponse::class.java
                ).toClass(VersionSystemResponse::class.java)
                @Suppress("UNCHECKED_CAST")
                (holder as Ref.ObjectRef<Any?>).element = version
            }
        }
    }
}
