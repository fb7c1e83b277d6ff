/*
 * Gson model for one contact entry. It maps the JSON keys name, id, email, phoneNumber and a
 * nested image object, all nullable so a missing key stays null, and toString renders the object
 * as JSON through the inherited toJson.
 */
package com.evbeno.user.data.network.module.contacts.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class ContactsResponse : BaseResponse<ContactsResponse>() {

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    /**
     * Nested object read through ImageContactsResponse; it stays null when the key is absent.
     */
    @Expose
    @SerializedName("image")
    var image: ImageContactsResponse? = null

    enum class Department {
        EMPTY,
        TECHNICAL_SUPPORT,
        CUSTOMER_SUPPORT,
        TOWS,
        CLAIMS,
        CAR_GLASSES,
        SALES;
    }

    override fun toString(): String = toJson()
}
