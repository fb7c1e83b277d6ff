/*
 * Yearly entry of a policy, with an id, an isActive flag and a Product under the capitalized
 * "Product" key; PolicyResponse holds a list of them.
 */
package com.evbeno.user.data.network.module.policy.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import base.BaseModel

class PolicyYearlies : BaseModel() {


    @Expose
    @SerializedName("id")
    var id: Long? = null

    @Expose
    @SerializedName("isActive")
    var isActive: Boolean? = null


    @Expose
    @SerializedName("Product")
    var product: Product? = null

}
