/*
 * Holds the logout flag from a response, which stays null when the JSON lacks the logout key.
 */
package com.evbeno.user.data.network.module.user.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class LogOutResponse : BaseResponse<LogOutResponse>(){
    @Expose
    @SerializedName("logout")
    var logOut: Boolean? = null
}
