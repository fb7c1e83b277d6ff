/*
 * Gson model for a driving summary tied to a plate: policy days, total routes, total kilometres
 * and accidents, each kept as a nullable string exactly as received.
 */
package com.evbeno.user.data.network.module.customer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class CustomerCareerResponse : BaseResponse<CustomerCareerResponse>() {

    @Expose
    @SerializedName("policyDays")
    var policyDays: String? = null

    @Expose
    @SerializedName("totalRoute")
    var totalRoute: String? = null

    @Expose
    @SerializedName("totalKm")
    var totalKm: String? = null

    @Expose
    @SerializedName("plate")
    var plate: String? = null

    @Expose
    @SerializedName("accidents")
    var accidents: String? = null

    /**
     * Has no serialization annotations and defaults to the placeholder "-" instead of null.
     */
    var points: String? = "-"


}
