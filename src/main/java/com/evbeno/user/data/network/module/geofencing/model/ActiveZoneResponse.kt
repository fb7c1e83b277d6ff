/*
 * Gson model for an active-zone reply. Each field is filled from the JSON key named in its
 * @SerializedName and stays null when that key is absent.
 */
package com.evbeno.user.data.network.module.geofencing.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class ActiveZoneResponse : BaseResponse<ActiveZoneResponse>() {
    @SerializedName("partitionKey")
    @Expose
    var partitionKey: String? = null

    @SerializedName("ref")
    @Expose
    var ref: Long? = null

    @SerializedName("rowKey")
    @Expose
    var rowKey: String? = null

    @SerializedName("timeLimit")
    @Expose
    var timeLimit: Long? = null


}
