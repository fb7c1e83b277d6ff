/*
 * Gson-mapped model of a stored card that ties its id, token and pan to a nested PaymentMethodType
 * object.
 */
package com.evbeno.user.data.network.module.paymentmethods.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class CreditCardResponse : BaseResponse<CreditCardResponse>() {

    @Expose
    @SerializedName("id")
    var id: Long = 0

    @Expose
    @SerializedName("PaymentMethodType")
    var paymentMethodType: PaymentMethodType? = null

    @Expose
    @SerializedName("token")
    var token: String = ""

    @Expose
    @SerializedName("pan")
    var pan: String = ""

    override fun toString(): String {
        return toJson()
    }
}
