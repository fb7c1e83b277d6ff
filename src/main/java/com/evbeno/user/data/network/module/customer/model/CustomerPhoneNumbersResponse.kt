/*
 * Gson model for one customer phone number with its id, number and a main flag read from isMain;
 * CustomerInterface uses it as the payload to add, edit and delete numbers.
 */
package com.evbeno.user.data.network.module.customer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class CustomerPhoneNumbersResponse: BaseResponse<CustomerPhoneNumbersResponse>() {

    @Expose
    @SerializedName("id")
    var id: Long? = null

    @Expose
    @SerializedName("number")
    var number: String? = null

    @Expose
    @SerializedName("isMain")
    var main: Boolean? = null

    /**
     * Unannotated, so it is outside the exposed JSON fields; starts as false.
     */
    var editMode: Boolean? = false

    override fun toString(): String {
        return "CustomerPhoneNumbersResponse(id=$id, number=$number, main=$main, editMode=$editMode)"
    }
}
