/*
 * Asks the snapshot API for the first date with metrics and for the dates that have snapshots
 * within a range. Each fetch presets a shared holder to a default, suspends while one request
 * runs, and returns the holder after resuming; FirstDateListener fills it, kind 0 with a date
 * string and kind 1 with a list of date strings. getSnapshotDates turns year-month strings into a
 * time range before calling fetchSnapshotDays.
 */
package app.routes.repository

import app.helpers.BaseDataSource
import app.helpers.DateRangeUtils
import app.snapshot.SnapshotUrls
import app.volley.MultiResponseListener
import app.volley.SnapshotDataSource
import app.volley.SnapshotRequest
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import requests.RequestResponse

class SnapshotRepository : BaseDataSource() {

    val requestQueue = SnapshotDataSource()

    /**
     * Returns an empty string when there is no auth or scope, when the server answers 404, or when
     * the answer lacks a date field.
     */
    suspend fun getFirstMetricDate(): String {

        val date = Ref.ObjectRef<Any>()
        date.element = ""

        val authorization = auth ?: return ""
        val scope = authorization.scope ?: return ""
        // Unlike auth and scope, a missing access token throws NullPointerException.
        val accessToken = authorization.accessToken!!

        val responseListener = FirstDateListener(
            holder = date,
            owner = this,
            kind = 0
        )

        suspendCoroutine<Unit> { continuation ->

            val request = RequestResponse(accessToken, responseListener)
            val called = Ref.BooleanRef()

            val url = String.format(
                SnapshotUrls.firstDate,
                scope
            )

            val responseListener = MultiResponseListener(called, continuation, request)
            val errorListener = MultiResponseListener(called, continuation, request)

            val snapshotRequest = SnapshotRequest(
                1,
                errorListener,
                responseListener,
                url,
                request
            )

            App.instance.addToRequestQueue(snapshotRequest, "getFirstMetricDate")
        }
        // The cast holds because kind 0 only ever stores strings in the holder.
        return date.element as String
    }

    suspend fun getSnapshotDates(startDayDate: String, endDayDate: String?): List<String> {

        // The dates are "year-month": the month is lowered by one before monthRange. For example,
        // "2024-7" passes 6 and 2024. A non-numeric part throws NumberFormatException.
        val start = startDayDate.split("-")
        val startTime = DateRangeUtils.monthRange(1, start.last().toInt() - 1, start.first().toInt(), true).first

        // The start uses the first value of the pair monthRange returns, the end the second; with
        // no end date the range runs to the current time in milliseconds.
        val endTime = if (endDayDate != null) {
            val end = endDayDate.split("-")
            DateRangeUtils.monthRange(1, end.last().toInt() - 1, end.first().toInt(), false).second
        } else
            System.currentTimeMillis()

        val apps = fetchSnapshotDays(startTime, endTime)
        return if (apps.isEmpty()) emptyList() else apps
    }

    suspend fun fetchSnapshotDays(startTime: Long, endTime: Long): List<String> {

        // Typed Any because FirstDateListener takes an ObjectRef of Any; the empty list stays if
        // the listener never writes one.
        val snapshotResponseList = Ref.ObjectRef<Any>()
        snapshotResponseList.element = emptyList<String>()

        // Any missing auth, scope or token throws NullPointerException, unlike getFirstMetricDate.
        val authorization = auth!!
        val scope = authorization.scope!!
        val accessToken = authorization.accessToken!!

        val responseListener = FirstDateListener(
            holder = snapshotResponseList,
            owner = this,
            kind = 1
        )

        suspendCoroutine<Unit> { continuation ->

            val request = RequestResponse(accessToken, responseListener)
            val called = Ref.BooleanRef()

            val url = String.format(
                SnapshotUrls.snapshotDays,
                scope,
                startTime,
                endTime
            )

            val responseListener = MultiResponseListener(called, continuation, request)
            val errorListener = MultiResponseListener(called, continuation, request)

            val snapshotRequest = SnapshotRequest(
                0,
                errorListener,
                responseListener,
                url,
                request
            )

            App.instance.addToRequestQueue(snapshotRequest, "performGetRouteDays")
        }
        // Holds the decoded list, or the empty default if nothing was stored.
        return snapshotResponseList.element as List<String>
    }
}
