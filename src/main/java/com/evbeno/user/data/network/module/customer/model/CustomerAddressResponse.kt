/*
 * Gson model for one customer address. It holds an id, postal code, province, city, a named label,
 * the street address and a main flag read from the isMain key, and it is the payload of the
 * address methods in CustomerInterface.
 */
package com.evbeno.user.data.network.module.customer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class CustomerAddressResponse : BaseResponse<CustomerAddressResponse>() {

    @Expose
    @SerializedName("id")
    var id: Long? = null

    @Expose
    @SerializedName("postalCode")
    var postalCode: String? = null

    @Expose
    @SerializedName("province")
    var province: String? = null

    @Expose
    @SerializedName("city")
    var city: String? = null

    @Expose
    @SerializedName("nameAddress")
    var nameAddress: String? = null

    @Expose
    @SerializedName("address")
    var address: String? = null

    @Expose
    @SerializedName("isMain")
    var main: Boolean? = null

    var editMode: Boolean? = false

    /**
     * Lists every field, editMode included, instead of producing JSON.
     */
    override fun toString(): String {
        return "CustomerAddressResponse(id=$id, postalCode=$postalCode, province=$province, city=$city, " +
                "nameAddress=$nameAddress, address=$address, main=$main, editMode=$editMode)"
    }
}
