/*
 * Gson-mapped model of one payment. It holds the amount, due and paid flags, a try count, a
 * version, and links by id to the payment type, the method type and the yearly policy payment.
 * Dates stay as raw strings and are not parsed here.
 */
package com.evbeno.user.data.network.module.payments.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class PaymentsResponse : BaseResponse<PaymentsResponse>() {

    /**
     * The amount stays null when the JSON omits it, unlike the other fields, which default to 0,
     * false or an empty string.
     */
    @Expose
    @SerializedName("amount")
    var amount: Float? = null

    @Expose
    @SerializedName("createdAt")
    var createdAt: String = ""

    @Expose
    @SerializedName("deletedAt")
    var deletedAt: String = ""

    @Expose
    @SerializedName("dueDate")
    var dueDate: String = ""

    @Expose
    @SerializedName("id")
    var id: Long = 0

    @Expose
    @SerializedName("isDue")
    var isDue: Boolean = false

    @Expose
    @SerializedName("isPayed")
    var isPayed: Boolean = false

    @Expose
    @SerializedName("paymentMethodTypeId")
    var paymentMethodTypeId: Long = 0

    @Expose
    @SerializedName("paymentTypeId")
    var paymentTypeId: Long = 0

    @Expose
    @SerializedName("policyYearlyPaymentId")
    var policyYearlyPaymentId: Long = 0

    @Expose
    @SerializedName("receipt")
    var receipt: String = ""

    @Expose
    @SerializedName("tries")
    var tries: Int = 0

    @Expose
    @SerializedName("updatedAt")
    var updatedAt: String = ""

    @Expose
    @SerializedName("version")
    var version: Int = 0
}
