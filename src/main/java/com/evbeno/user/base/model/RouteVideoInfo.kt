/*
 * Carries the user, route, selected start and end timestamps and the two addresses for one route
 * video, with Gson key names taken from each @SerializedName. All properties have private setters,
 * so outside code gets their values only through the constructor.
 */
package com.evbeno.user.base.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import model.BaseModel

class RouteVideoInfo: BaseModel {

    constructor(userId: String, routeId: Long,
                selectedTimeStampStart: Long, selectedTimeStampEnd: Long,
                originAddress: String, destinationAddress: String) {
        // Property initializers run before this constructor body, so every default below,
        // including the -1 timestamps, is overwritten by the passed values.
        this.userId = userId
        this.routeId = routeId
        this.selectedTimeStampStart = selectedTimeStampStart
        this.selectedTimeStampEnd = selectedTimeStampEnd
        this.originAddress = originAddress
        this.destinationAddress = destinationAddress
    }

    @Expose
    @SerializedName("userId")
    var userId: String = ""
        private set

    @Expose
    @SerializedName("routeId")
    var routeId: Long = 0
        private set

    @Expose
    @SerializedName("selectedTimeStampStart")
    var selectedTimeStampStart: Long = -1
    private set

    @Expose
    @SerializedName("selectedTimeStampEnd")
    var selectedTimeStampEnd: Long = -1
    private set

    @Expose
    @SerializedName("originAddress")
    var originAddress: String = ""
        private set

    @Expose
    @SerializedName("destinationAddress")
    var destinationAddress: String = ""
        private set
}
