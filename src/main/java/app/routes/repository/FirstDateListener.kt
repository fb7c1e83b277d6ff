/*
 * Fills a shared holder from a snapshot API answer: kind 0 stores the first metric date as a
 * string, and any other kind stores a list of date strings decoded with the owner's Gson.
 * SnapshotRepository presets the holder to a default and reads it once its suspended request
 * resumes, so a holder left untouched keeps that default.
 */
package app.routes.repository

import android.util.Log
import app.helpers.BaseDataSource
import app.network4.CoroutineScopeRef
import com.android.volley.VolleyError
import com.evbeno.network.model.BaseResponse
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import v1.ApiResponse

class FirstDateListener(
    val holder: Ref.ObjectRef<Any>,
    val owner: SnapshotRepository,
    val kind: Int
) : CoroutineScopeRef {

    override fun onErrorResponse(error: VolleyError?) {
        val data = error?.networkResponse?.data ?: return
        // a 404 while asking for the first date means there is no date yet
        if (kind == 0 && error!!.networkResponse?.statusCode == 404) {
            holder.element = ""
            return
        } else {
            // Errors with a body are only logged; errors without network data are ignored
            // entirely.
            Log.e(BaseDataSource.simpleClassName(this), String(data))
        }
    }

    override fun onResponse(response: ApiResponse) {
        if (kind == 0) {
            val responseObject = (response.data as JSONObject).getJSONObject("response")
            // Without a date field the holder keeps the caller's preset value.
            if (responseObject.has("date")) {
                holder.element = responseObject.getString("date") as Any
            }
        } else {
            val gson = owner.gson
            holder.element = gson.fromJson(
                (response.data!! as JSONObject).toString(),
                BaseResponse::class.java
            ).toType(List::class.java) as List<String>
        }
    }
}
