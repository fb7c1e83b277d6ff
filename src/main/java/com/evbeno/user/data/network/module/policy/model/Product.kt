/*
 * Product model reached through PolicyYearlies, with id, name, description, active flag and a
 * deductible stored as a Long, whereas ProductResponse holds its deductible as an Int.
 */
package com.evbeno.user.data.network.module.policy.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import base.BaseModel

class Product : BaseModel() {

    @Expose
    @SerializedName("deductible")
    var deductible: Long? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("id")
    var id: Long? = null

    @Expose
    @SerializedName("isActive")
    var isActive: Boolean? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

}
