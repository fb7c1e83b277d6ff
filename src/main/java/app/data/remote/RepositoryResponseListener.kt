/*
 * Writes the parsed result of a contacts or zip-link response into the Ref that CheckInRepository
 * reads after resuming. The repository passes kind 0 for contacts and 1 for the zip link. Error
 * responses only log, so the Ref keeps the repository's default.
 */
package app.data.remote

import android.util.Log
import app.helpers.BaseDataSource
import app.network4.CoroutineScopeRef
import com.android.volley.VolleyError
import com.google.gson.reflect.TypeToken
import com.evbeno.network.model.BaseResponse
import com.evbeno.selflink.model.ContactsResponse
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import v1.ApiResponse

// kind 0: scoring info response, any other value: zip link response
internal class RepositoryResponseListener(
    private val result: Ref.ObjectRef<Any?>,
    private val repository: CheckInRepository,
    private val kind: Int
) : CoroutineScopeRef {
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(response: ApiResponse) {
        when (kind) {
            0 -> try {
                // A null data throws here and is caught below, leaving the empty-list default.
                val data = response.data!!
                result.element = repository.gson.fromJson(
                    (data as JSONObject).toString(),
                    BaseResponse::class.java
                ).toType(object : TypeToken<List<ContactsResponse>>() {
                }.type) as List<ContactsResponse>
            } catch (e: Exception) {
                e.printStackTrace()
            }
            else -> {
                // There is no catch here: a missing response or downloadUrl key throws
                // JSONException out of onResponse.
                result.element = (response.data as JSONObject).getJSONObject("response").getString("downloadUrl")
            }
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        if (error?.networkResponse?.data != null) {
            Log.e(BaseDataSource.simpleClassName(this), String(error.networkResponse.data))
        }
    }
}
