/*
 * Gson-mapped model of a payment method record. It links the method to a customer and to a source
 * identified by an id and a type string.
 */
package com.evbeno.user.data.network.module.paymentmethods.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class PaymentMethodType : BaseResponse<PaymentMethodType>(){

    @Expose
    @SerializedName("customerId")
    var customerId: Long = 0

    @Expose
    @SerializedName("id")
    var id: Long = 0

    @Expose
    @SerializedName("isActive")
    var isActive: Boolean = false

    @Expose
    @SerializedName("sourceId")
    var sourceId: Long = 0

    @Expose
    @SerializedName("sourceType")
    var sourceType: String = ""

    /**
     * Delegates to the inherited toJson, so printing or logging the object shows its serialized
     * form.
     */
    override fun toString(): String {
        return toJson()
    }
}
