/*
 * Gson-mapped contract payload: the contract text, an action string and a URL, plus an Offer that
 * nests the customer and quotation ids.
 */
package com.evbeno.user.data.network.module.policy.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import base.BaseModel

class ContractPolicy : BaseModel() {
    @Expose
    @SerializedName("contractText")
    var contractText: String? = null

    @Expose
    @SerializedName("offer")
    var offer: Offer? = null

    @Expose
    @SerializedName("action")
    var action: String? = null

    @Expose
    @SerializedName("url")
    var url: String? = null
}
