/*
 * Gson response model carrying the nickname lookup result: a nullable user name and user id,
 * printed as JSON by toString.
 */
package com.evbeno.user.data.network.module.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class NickResponse : BaseResponse<NickResponse?>() {
    @Expose
    @SerializedName("userName")
    var userName: String? = null
    @Expose
    @SerializedName("userId")
    var userId: String? = null
    override fun toString(): String {
        return toJson()
    }
}
