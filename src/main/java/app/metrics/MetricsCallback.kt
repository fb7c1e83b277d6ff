/*
 * Parses the reply to a metrics request and passes the resulting list back through a shared
 * reference. On success, the repository's Gson reads the JSON body into a BaseResponse and
 * converts it to a list of MetricResponse, which replaces the reference's element. On error, the
 * body is only logged.
 */
package app.metrics

import android.util.Log
import com.android.volley.VolleyError
import com.google.gson.reflect.TypeToken
import com.evbeno.network.model.BaseResponse
import com.evbeno.statistics.network.data.MetricResponse
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import app.helpers.BaseDataSource
import app.network4.CoroutineScopeRef
import v1.ApiResponse

class MetricsCallback(
    private val metrics: Ref.ObjectRef<List<MetricResponse>>,
    private val dataSource: MetricsRepository,
    private val type: Int,
) : CoroutineScopeRef {
    override fun onErrorResponse(error: VolleyError?) {
        // Nothing is logged when the error, its network response or its body is null.
        error?.networkResponse?.data?.let {
            // The log tag is the callback's own class name
            Log.e(BaseDataSource.simpleClassName(this@MetricsCallback), String(it))
        }
    }

    override fun onResponse(responseRaw: ApiResponse) {
        // Throws if the response carries no data or the data is not a JSONObject.
        val response: JSONObject = (responseRaw.data!!) as JSONObject
        val gson = dataSource.gson
        val retrofitResp = gson.fromJson(response.toString(), BaseResponse::class.java)
        // Every branch yields the same list type, so the type argument never changes the parsed
        // result.
        val listType = when (type) {
            0 -> object : TypeToken<List<MetricResponse>>() {}.type
            1 -> object : TypeToken<List<MetricResponse>>() {}.type
            else -> object : TypeToken<List<MetricResponse>>() {}.type
        }
        metrics.element = retrofitResp.toType(listType) as List<MetricResponse>
    }

}
