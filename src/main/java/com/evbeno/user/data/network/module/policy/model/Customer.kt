/*
 * Response body holding a customer's id and agent id, both as nullable strings; Offer embeds it
 * under the "customer" key.
 */
package com.evbeno.user.data.network.module.policy.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class Customer : BaseResponse<Customer>() {

    @Expose
    @SerializedName("agentId")
    var agentId: String? = null

    @Expose
    @SerializedName("id")
    var id: String? = null

}
