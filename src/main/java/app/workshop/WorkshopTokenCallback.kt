/*
 * Handles the replies to the appointment-date request (mode 0) and to the token request (mode 1),
 * reporting the outcome through a Ref.BooleanRef owned by the caller. A response sets the flag
 * true, and any error sets it false. In mode 1 a response first saves the returned access token in
 * the preferences that the list queries read.
 */
package app.workshop

import android.content.Context
import android.util.Log
import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import app.helpers.BaseDataSource
import app.network4.CoroutineScopeRef
import v1.ApiResponse

/**
 * Callback shared by the appointment date request (mode 0) and the workshop token request (mode 1).
 */
class WorkshopTokenCallback : CoroutineScopeRef {
    private val mode: Int
    private val repository: WorkshopRepository
    private val busy: Ref.BooleanRef

    /**
     * The parameter order alone chooses the mode: repository first gives mode 1, flag first gives
     * mode 0.
     */
    constructor(repository: WorkshopRepository, busy: Ref.BooleanRef) {
        mode = 1
        this.repository = repository
        this.busy = busy
    }

    constructor(busy: Ref.BooleanRef, repository: WorkshopRepository) {
        mode = 0
        this.busy = busy
        this.repository = repository
    }

        override fun onResponse(response: ApiResponse) {
            when (mode) {
                0 -> busy.element = true
                else -> {
                    val editor = repository.app.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE).edit()
                    // getString throws if access_token is missing, and then the flag is not set
                    // true. The cast requires response.data to be a JSONObject.
                    editor?.putString("WORKSHOP_TOKEN", (response.data as JSONObject).getString("access_token"))?.apply()
                    busy.element = true
                }
            }
        }

        override fun onErrorResponse(error: VolleyError?) {
            error?.networkResponse?.data?.let { data ->
                when (mode) {
                    0 -> Log.e(BaseDataSource.simpleClassName(this) + " askWorkshopDate", String(data))
                    else -> Log.e("getWorkshopToken", String(data))
                }
            }
            // Runs for every error, including those with no body that were not logged.
            busy.element = false
        }
}
