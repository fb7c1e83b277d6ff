/*
 * Gson-mapped model of one bank account. It holds the id and the account number split into
 * separate string parts, and extends BaseResponse typed to itself.
 */
package com.evbeno.user.data.network.module.paymentmethods.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class BankAccountResponse : BaseResponse<BankAccountResponse>() {
    @Expose
    @SerializedName("id")
    var id: Long? = 0

    @Expose
    @SerializedName("countryCode")
    var countryCode: String? = ""

    @Expose
    @SerializedName("ibanCode")
    var ibanCode: String? = ""

    @Expose
    @SerializedName("bankCode")
    var bankCode: String? = ""

    @Expose
    @SerializedName("officeCode")
    var officeCode: String? = ""

    @Expose
    @SerializedName("controlDigits")
    var controlDigits: String? = ""

    @Expose
    @SerializedName("accountNumber")
    var accountNumber: String? = ""
}
