/*
 * Link record of a vehicle id and a policy id with an isActive flag; toString hands off to the
 * inherited toJson instead of listing fields.
 */
package com.evbeno.user.data.network.module.policy.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class PolicyVehicleResponse : BaseResponse<PolicyVehicleResponse>() {

    @Expose
    @SerializedName("vehicleId")
    var vehicleId: Long? = null

    @Expose
    @SerializedName("isActive")
    var isActive: Boolean? = null

    @Expose
    @SerializedName("policyId")
    var policyId: Long? = null

    override fun toString(): String {
        return toJson()
    }

}
