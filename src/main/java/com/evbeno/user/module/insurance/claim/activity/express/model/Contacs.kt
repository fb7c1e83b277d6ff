/*
 * One entry in an express claim's contacts list: an email and a main phone number. Both are
 * nullable strings serialized by Gson under their key names, with no format checks here.
 */
package com.evbeno.user.module.insurance.claim.activity.express.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import model.BaseModel

class Contacs : BaseModel() {

    @Expose
    @SerializedName("email")
    private var email: String? = null

    @Expose
    @SerializedName("mainPhoneNumber")
    private var mainPhoneNumber: String? = null

    fun getMainPhoneNumber(): String? {
        return mainPhoneNumber
    }

    fun setMainPhoneNumber(mainPhoneNumber: String?) {
        this.mainPhoneNumber = mainPhoneNumber
    }

    fun getEmail(): String? {
        return email
    }

    fun setEmail(email: String?) {
        this.email = email
    }
}
