/*
 * Holds a token set under the snake_case keys access_token, fcm_token, refresh_token, expires_in
 * and token_type. Every field is nullable and stays null when its key is absent.
 */
package com.evbeno.user.data.network.module.user.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class LoginResponse : BaseResponse<LoginResponse>(){
    @Expose
    @SerializedName("access_token")
    var accessToken: String? = null

    @Expose
    @SerializedName("fcm_token")
    var fcmToken: String? = null

    @Expose
    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @Expose
    @SerializedName("expires_in")
    var expiresIn: Int? = null

    @Expose
    @SerializedName("token_type")
    var tokenType: String? = null
}
