/*
 * Response wrapper whose private zones list takes GeofencingResponse items from the "zones" JSON
 * key; it stays null when the key is absent.
 */
package com.evbeno.user.module.metrics.geofencing.fragment.detail.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse
import com.evbeno.user.data.network.module.geofencing.model.GeofencingResponse

class Zones : BaseResponse<Zones>()  {
    @SerializedName("zones")
    @Expose
    private var zones: List<GeofencingResponse>? = null
}
