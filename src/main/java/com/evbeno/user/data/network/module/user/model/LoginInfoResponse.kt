/*
 * Carries an account summary: two holder flags, nested customer data as a CustomerResponse, and a
 * list of plate strings.
 */
package com.evbeno.user.data.network.module.user.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse
import com.evbeno.user.data.network.module.customer.model.CustomerResponse

class LoginInfoResponse : BaseResponse<LoginInfoResponse>(){
    /**
     * The holder flags default to false when their keys are missing, while customerInfo and plates
     * stay null instead.
     */
    @Expose
    @SerializedName("isBlackboxHolder")
    var isBlackboxHolder = false

    @Expose
    @SerializedName("isInsuranceHolder")
    var isInsuranceHolder = false

    @Expose
    @SerializedName("customerInfo")
    var customerInfo: CustomerResponse? = null

    @Expose
    @SerializedName("plates")
    var plates: List<String>? = null
}
