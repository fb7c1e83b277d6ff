/*
 * Gson model of a campaign, with each field marked @Expose and bound to the JSON key in its
 * @SerializedName. The class has a no-argument constructor, so the initial values below remain
 * when a key is missing. toString returns the JSON form produced by BaseResponse.toJson.
 */
package com.evbeno.user.data.network.module.prizes.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class Campagne : BaseResponse<Campagne>() {

    @Expose
    @SerializedName("isActive")
    var isActive: Boolean = false

    /**
     * id starts at 1, not 0, so a payload without an id still yields 1.
     */
    @Expose
    @SerializedName("id")
    var id: Int = 1

    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("description")
    var description: String = ""

    /**
     * quantity is held as text, so any numeric use must parse it.
     */
    @Expose
    @SerializedName("quantity")
    var quantity: String = ""

    @Expose
    @SerializedName("type")
    var type: String = ""

    @Expose
    @SerializedName("webTermsConditions")
    var webTermsConditions: String = ""

    override fun toString(): String {
        return super.toJson()
    }
}
