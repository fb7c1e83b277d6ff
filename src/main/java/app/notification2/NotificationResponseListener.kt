/*
 * Receives the outcome of a notification request and writes it into the NotificationDto shared
 * with NotificationRepository. On success it parses the JSON body with the repository's Gson into
 * a BaseResponse, converts that to a list of NotificationResponse and reads pagination from the
 * headers. On failure it stores an error message. Both branches of each when run identical code,
 * so the mode value does not change behaviour.
 */
package app.notification2

import android.util.Log
import app.helpers.BaseDataSource
import app.network4.CoroutineScopeRef
import app.notification3.NotificationDto
import app.notification3.PaginationParser
import com.android.volley.VolleyError
import com.google.gson.reflect.TypeToken
import com.evbeno.network.model.BaseResponse
import com.evbeno.notification.network.model.NotificationResponse
import org.json.JSONObject
import v1.ApiResponse

class NotificationResponseListener(private val owner: NotificationRepository, private val result: NotificationDto, private val mode: Int) : CoroutineScopeRef {

    /**
     * For example, an error whose response carries a body stores that body as text, while an error
     * with no response stores the error's toString().
     */
    override fun onError(e: VolleyError?) {
        when (mode) {
            // Errors carrying a network response body are logged and stored; a null error, no
            // response or null data stores the error's description in result.error instead.
            0 -> e?.networkResponse?.data?.also { Log.e(BaseDataSource.simpleClassName(this), String(it, Charsets.UTF_8)) }?.also { result.error = String(it, Charsets.UTF_8) } ?: run { result.error = e?.toString() ?: "Network request failed" }
            else -> e?.networkResponse?.data?.also { Log.e(BaseDataSource.simpleClassName(this), String(it, Charsets.UTF_8)) }?.also { result.error = String(it, Charsets.UTF_8) } ?: run { result.error = e?.toString() ?: "Network request failed" }
        }
    }

    override fun onResponse(response: ApiResponse) {
        when (mode) {
            0 -> {
                // The body must be a JSONObject; it is turned back into text so Gson can map it
                // onto BaseResponse.
                val base = owner.gson.fromJson((response.body as JSONObject).toString(), BaseResponse::class.java)
                // The unchecked cast relies on toType returning a list of NotificationResponse for
                // the given TypeToken type.
                base.toType(object : TypeToken<List<NotificationResponse>>() {}.type).let { result.notificationList = it as List<NotificationResponse> }
                // Pagination is read from the response headers, not the body; the headers map is
                // cast to nullable keys and values for the parser.
                result.pagination = PaginationParser.parse(response.headers as Map<String?, String?>?)
            }
            else -> {
                val base = owner.gson.fromJson((response.body as JSONObject).toString(), BaseResponse::class.java)
                base.toType(object : TypeToken<List<NotificationResponse>>() {}.type).let { result.notificationList = it as List<NotificationResponse> }
                result.pagination = PaginationParser.parse(response.headers as Map<String?, String?>?)
            }
        }
    }
}
