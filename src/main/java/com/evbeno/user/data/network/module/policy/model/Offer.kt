/*
 * Model pairing a quotation id with a nested Customer; ContractPolicy holds it under the "offer"
 * key.
 */
package com.evbeno.user.data.network.module.policy.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import base.BaseModel

class Offer : BaseModel() {

    @Expose
    @SerializedName("customer")
    var customer: Customer? = null

    @Expose
    @SerializedName("quotationId")
    var quotationId: String? = null

}
