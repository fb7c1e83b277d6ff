/*
 * Loads trips for a time span from the snapshot API and turns them into UI Route models.
 * fetchRouteDays suspends the caller while one request runs, RouteDaysListener writes the parsed
 * list into a shared reference, and the continuation is handed to MultiResponseListener; getRoutes
 * then maps each RouteResponse field by field.
 */
package app.routes.repository

import com.evbeno.routes.network.data.RouteResponse
import com.evbeno.routes.ui.model.Route
import app.helpers.BaseDataSource
import app.snapshot.SnapshotUrls
import app.volley.MultiResponseListener
import app.volley.SnapshotDataSource
import app.volley.SnapshotRequest
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import requests.RequestResponse

class RouteRepository : BaseDataSource() {

    val requestQueue = SnapshotDataSource()

    /**
     * A missing pagination link becomes an empty paginationSelf; every other field is copied
     * unchanged.
     */
    suspend fun getRoutes(startTime: Long, endTime: Long): List<Route> {
        return fetchRouteDays(startTime, endTime)

            .map { response ->
                Route(
                    startTime = response.startTime,
                    finalTime = response.finalTime,
                    destinationAddress = response.destinationAddress,
                    originAddress = response.originAddress,
                    paginationSelf = response.pagination?.self ?: "",
                    distance = response.distance,
                    noUrbanPercentTime = response.noUrbanPercentTime,
                    noUrbanPercentDistance = response.noUrbanPercentDistance,
                    urbanPercentTime = response.urbanPercentTime,
                    urbanPercentDistance = response.urbanPercentDistance,
                    sumAccelerate = response.sumAccelerate,
                    sumBraking = response.sumBraking,
                    sumSwift = response.sumSwift
                )
            }
    }

    suspend fun fetchRouteDays(startTime: Long, endTime: Long): List<RouteResponse> {

        // Preset to an empty list so the method returns empty if the listener never writes a
        // result.
        val routeResponseList = Ref.ObjectRef<List<RouteResponse>>()
        routeResponseList.element = emptyList()

        // Throws NullPointerException when auth, scope or access token is missing, unlike
        // SnapshotRepository.getFirstMetricDate, which returns an empty string.
        val authorization = auth!!
        val scope = authorization.scope!!
        val accessToken = authorization.accessToken!!

        val responseListener = RouteDaysListener(
            target = routeResponseList,
            owner = this,
            kind = 0
        )

        suspendCoroutine<Unit> { continuation ->

            val request = RequestResponse(accessToken, responseListener)

            val called = Ref.BooleanRef()

            // The routeDays format takes scope, start and end in that order.
            val url = String.format(
                SnapshotUrls.routeDays,
                scope,
                startTime,
                endTime
            )

            // Both listener objects get the same flag, continuation and request.
            val responseListener = MultiResponseListener(called, continuation, request)
            val errorListener = MultiResponseListener(called, continuation, request)

            val snapshotRequest = SnapshotRequest(
                2,
                errorListener,
                responseListener,
                url,
                request
            )

            App.instance.addToRequestQueue(snapshotRequest, "performGetRouteDays")
        }
        // Read after the coroutine resumes; holds whatever RouteDaysListener stored, or the empty
        // default.
        return routeResponseList.element
    }
}
