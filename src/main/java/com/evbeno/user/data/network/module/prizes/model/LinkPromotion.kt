/*
 * Gson model of the promotion-link response, mapping four keys to String fields that start empty;
 * toString gives its JSON form through BaseResponse.toJson.
 */
package com.evbeno.user.data.network.module.prizes.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class LinkPromotion : BaseResponse<LinkPromotion>() {

    @Expose
    @SerializedName("customerId")
    var customerId: String = ""

    @Expose
    @SerializedName("hexaCode")
    var hexaCode: String = ""

    @Expose
    @SerializedName("link")
    var link: String = ""

    /**
     * prizeId is read as a String here, although the request that fetches the link takes the prize
     * id as an Int.
     */
    @Expose
    @SerializedName("prizeId")
    var prizeId: String = ""

    override fun toString(): String {
        return super.toJson()
    }
}
