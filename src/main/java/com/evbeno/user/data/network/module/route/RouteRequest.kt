/*
 * Holds the request bodies for the route calls, nested in one BaseModel subclass: a paginated list
 * filtered by scope and a time range, the detail of one route reached through its endPoint, and a
 * count-limited list of latest routes. Gson writes each property under its SerializedName key.
 */
package com.evbeno.user.data.network.module.route

import pagination.PaginationHelper

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import base.BaseModel

class RouteRequest : BaseModel() {
    /**
     * from and to are nullable; Gson's default settings leave null fields out of the JSON, so
     * either bound of the range can be left open.
     */
    class GetRoutesRequest(
        @SerializedName("access_token")
        @Expose
        var accessToken: String,
        @SerializedName("scope")
        @Expose
        var scope: String,
        @SerializedName("from")
        @Expose
        var from: Long?,
        @SerializedName("to")
        @Expose
        var to: Long?,
        @SerializedName("pagination")
        @Expose
        var paginationHelper: PaginationHelper
    )

    class GetRouteDetailRequest(
        @SerializedName("access_token")
        @Expose
        var accessToken: String,
        @SerializedName("endPoint")
        @Expose
        var endPoint: String
    )

    /**
     * amount sets how many of the latest routes to ask for in the given scope.
     */
    class GetLastRoutesRequest(
        @SerializedName("access_token")
        @Expose
        var accessToken: String,
        @SerializedName("scope")
        @Expose
        var scope: String,
        @SerializedName("amount")
        @Expose
        var amount: Int
    )
}
