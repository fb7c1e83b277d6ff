/*
 * Carries a route video request: a user id, a route id, a selected start and end timestamp, and
 * the origin and destination addresses. The constructor sets all six values once, and the getters
 * read them back. The fields are private and this class has no setters for them.
 */
package com.evbeno.user.base.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.GsonModel

class RouteVideoInfo(
    userId: String,
    routeId: Long,
    selectedTimeStampStart: Long,
    selectedTimeStampEnd: Long,
    originAddress: String,
    destinationAddress: String
) : GsonModel() {

    @SerializedName("userId")
    @Expose
    private var userId = ""

    @SerializedName("routeId")
    @Expose
    private var routeId = 0L

    @SerializedName("selectedTimeStampStart")
    @Expose
    private var selectedTimeStampStart = 0L

    @SerializedName("selectedTimeStampEnd")
    @Expose
    private var selectedTimeStampEnd = 0L

    @SerializedName("originAddress")
    @Expose
    private var originAddress = ""

    @SerializedName("destinationAddress")
    @Expose
    private var destinationAddress = ""


    /**
     * Runs after the property initializers above, because Kotlin runs initializers and init blocks
     * in the order they appear. If this block moved above the fields, their defaults would
     * overwrite the arguments.
     */
    init {
        this.userId = userId
        this.routeId = routeId
        this.selectedTimeStampStart = selectedTimeStampStart
        this.selectedTimeStampEnd = selectedTimeStampEnd
        this.originAddress = originAddress
        this.destinationAddress = destinationAddress
    }

    fun getDestinationAddress(): String? {
        return destinationAddress
    }

    fun getOriginAddress(): String? {
        return originAddress
    }

    fun getRouteId(): Long {
        return routeId
    }

    fun getSelectedTimeStampEnd(): Long {
        return selectedTimeStampEnd
    }

    fun getSelectedTimeStampStart(): Long {
        return selectedTimeStampStart
    }

    fun getUserId(): String? {
        return userId
    }

}
