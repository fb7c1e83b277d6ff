/*
 * Read-only latitude/longitude pair that Gson fills from the "lat" and "lng" keys; either may be
 * null.
 */
package com.evbeno.user.module.metrics.geofencing.fragment.detail.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import base.BaseModel

class Position(lat: Double?,lng:Double?) : BaseModel() {
    @SerializedName("lat")
    @Expose
    val lat: Double? = lat
    @SerializedName("lng")
    @Expose
    val lng: Double? = lng
}
