/*
 * Gson model for a car location reply; each field is filled from the JSON key of the same name and
 * starts as null, so any key missing from the payload stays null after parsing.
 */
package com.evbeno.user.data.network.module.carlocation.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.model.Location
import com.evbeno.user.data.network.BaseResponse

class CarLocationResponse : BaseResponse<CarLocationResponse>() {
    @SerializedName("blackboxId")
    @Expose
    var blackboxId: String? = null

    @SerializedName("carState")
    @Expose
    var carState: Int? = null

    @SerializedName("keepAlive")
    @Expose
    var keepAlive: Int? = null

    @SerializedName("location")
    @Expose
    var location: Location? = null

    /**
     * The two time fields have different types: originalTimestamp is read as a number, while
     * timestamp is kept as text.
     */
    @SerializedName("originalTimestamp")
    @Expose
    var originalTimestamp: Long? = null

    @SerializedName("partitionKey")
    @Expose
    var partitionKey: String? = null

    @SerializedName("rowKey")
    @Expose
    var rowKey: String? = null

    @SerializedName("timestamp")
    @Expose
    var timestamp: String? = null
}
