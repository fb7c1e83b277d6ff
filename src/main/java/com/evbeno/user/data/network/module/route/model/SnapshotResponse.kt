/*
 * Maps one route snapshot through Gson: its location, speed, row key and four event values.
 * checked and routeId are extra per-object state that is filled in code rather than read from the
 * JSON.
 */
package com.evbeno.user.data.network.module.route.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.model.Location
import com.evbeno.user.data.network.BaseResponse

class SnapshotResponse : BaseResponse<SnapshotResponse>() {
    /**
     * It has no initializer, so the init block must assign it. It also has no Expose, so Gson
     * skips it when set to require that annotation.
     */
    var checked: Boolean
    @SerializedName("location")
    @Expose
    var location: Location? = null
    @Transient
    var routeId: Long? = null
    @SerializedName("rowKey")
    @Expose
    var rowKey: String? = null
    @SerializedName("speed")
    @Expose
    var speed : Double? = 0.0
    @SerializedName("event0Value")
    @Expose
    var event0Value: Boolean? = false
    @SerializedName("event1Value")
    @Expose
    var event1Value: Boolean? = false
    @SerializedName("event2Value")
    @Expose
    var event2Value: Boolean? = false
    @SerializedName("event3Value")
    @Expose
    var event3Value: Double? = 0.0

    init {
        checked = false
    }
}
