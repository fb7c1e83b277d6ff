/*
 * Holds a vehicle record read from a login response through Gson, with its plate number and two
 * holder flags, plus a readable text form for logging.
 */
package com.evbeno.user.data.network.module.vehicles

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class VehicleResponseLogin : BaseResponse<VehicleResponseLogin>() {

    @SerializedName("plateNumber")
    @Expose
    var plateNumber: String? = null

    @SerializedName("isInsuranceHolder")
    @Expose
    var isInsuranceHolder: Boolean = false

    @SerializedName("isBlackboxHolder")
    @Expose
    var isBlackboxHolder: Boolean = false

    override fun toString(): String {
        // Shows plateNumber as the text "null" when the response left it out.
        return "VehicleResponseLogin(plateNumber=$plateNumber, isInsuranceHolder=$isInsuranceHolder, isBlackboxHolder=$isBlackboxHolder)"
    }

}
