/*
 * Declares the route calls that RouteImpl sends; each reports its result asynchronously through an
 * ApiCallback. Simple calls take a token and scope, while the others take RouteRequest objects
 * that also carry paging or endpoint data.
 */
package com.evbeno.user.data.network.module.route

import requests.ApiCallback

interface RouteInterface {
    /**
     * scope is nullable here but non-null for the first-route-date call.
     */
    fun performGetRouteDays(
        accessToken: String?,
        scope: String?,
        firstDateMillis: Long,
        lastDateMillis: Long,
        callback: ApiCallback
    )

    fun perfomGetFirstRouteDate(
        accessToken: String?,
        scope: String,
        callback: ApiCallback
    )

    fun performGetLastRoute(request: RouteRequest.GetLastRoutesRequest, callback: ApiCallback)

    fun performGetRoutes(request: RouteRequest.GetRoutesRequest, callback: ApiCallback)

    fun performGetRouteDetail(
        request: RouteRequest.GetRouteDetailRequest,
        callback: ApiCallback
    )
}
