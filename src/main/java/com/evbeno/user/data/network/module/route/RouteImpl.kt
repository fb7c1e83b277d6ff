/*
 * Sends the route calls by choosing a URL, wrapping it in a request class and adding it to the
 * shared queue from App.getInstance(), tagged with the method's name. Each call forwards a success
 * to callback.onResponse and a Volley error to callback.onError. Some methods take a bare token,
 * while others take a RouteRequest object that the request class reads for its token and, for
 * routes, its paging state. No state is kept between calls.
 */
package com.evbeno.user.data.network.module.route

import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPointHelper
import listeners.ErrorListener
import listeners.ResponseListener
import requests.ApiCallback

class RouteImpl : RouteInterface {

    /**
     * The millisecond bounds and scope are only placed in the URL by
     * ApiEndPointHelper.getRouteDays; the token goes in the headers.
     */
    override fun performGetRouteDays(
        accessToken: String?,
        scope: String?,
        firstDateMillis: Long,
        lastDateMillis: Long,
        callback: ApiCallback
    ) {
        App.getInstance().addToRequestQueue(
            RouteDaysJsonRequest(
                accessToken,
                ApiEndPointHelper.getRouteDays(scope, firstDateMillis, lastDateMillis),
                ResponseListener { response -> callback.onResponse(response) },
                ErrorListener { volleyError -> callback.onError(volleyError) }
            ), "performGetRouteDays"
        )
    }

    /**
     * scope alone selects the URL; the response reaches the callback unchanged.
     */
    override fun perfomGetFirstRouteDate(accessToken: String?, scope: String, callback: ApiCallback) {

        App.getInstance().addToRequestQueue(
            FirstRouteDateJsonRequest(
                accessToken,
                ApiEndPointHelper.getFirstRouteDate(scope),
                ResponseListener { response -> callback.onResponse(response) },
                ErrorListener { volleyError -> callback.onError(volleyError) }
            ), "perfomGetFirstRouteDate"
        )
    }

    /**
     * scope and amount form the URL, while the whole request object is passed on so its token can
     * be read when headers are built.
     */
    override fun performGetLastRoute(
        request: RouteRequest.GetLastRoutesRequest,
        callback: ApiCallback
    ) {
        App.getInstance().addToRequestQueue(
            LastRouteJsonRequest(
                request,
                ApiEndPointHelper.getLastRoutes(request.scope, request.amount),
                ResponseListener { response -> callback.onResponse(response) },
                ErrorListener { volleyError -> callback.onError(volleyError) }
            ), "performGetLastRoute"
        )
    }

    /**
     * The URL depends on which bounds are set. With from and to both set, the three-argument
     * getRoutesFrom is used; with only from, the two-argument one; with no from, getRoutes(scope)
     * is used and any to is ignored. For example, from=A and to=null gives getRoutesFrom(scope,
     * A.toString()).
     */
    override fun performGetRoutes(request: RouteRequest.GetRoutesRequest, callback: ApiCallback) {
        val url = if (request.from != null) {
            if (request.to != null) {
                ApiEndPointHelper.getRoutesFrom(
                    request.scope,
                    request.from.toString(),
                    request.to.toString()
                )
            } else {
                ApiEndPointHelper.getRoutesFrom(request.scope, request.from.toString())
            }
        } else {
            ApiEndPointHelper.getRoutes(request.scope)
        }
        App.getInstance().addToRequestQueue(
            RoutesJsonRequest(
                request,
                url,
                ResponseListener { response -> callback.onResponse(response) },
                ErrorListener { volleyError -> callback.onError(volleyError) }
            ),
            "performGetRoutes"
        )
    }

    /**
     * The URL is taken directly from request.endPoint, so the caller must supply a full address;
     * ApiEndPointHelper is not used here.
     */
    override fun performGetRouteDetail(
        request: RouteRequest.GetRouteDetailRequest,
        callback: ApiCallback
    ) {
        App.getInstance().addToRequestQueue(
            RouteDetailJsonRequest(
                request,
                request.endPoint,
                ResponseListener { response -> callback.onResponse(response) },
                ErrorListener { volleyError -> callback.onError(volleyError) }
            ),
            "performGetRouteDetail"
        )
    }
}
