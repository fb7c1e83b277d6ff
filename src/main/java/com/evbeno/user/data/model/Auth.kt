/*
 * Holds authentication data that Gson maps from the JSON keys named in each @SerializedName:
 * tokens, scopes, token lifetime, user identity and two holder flags. Every field is mutable and
 * nullable except the two Boolean flags. Those flags keep their default of false when their key is
 * absent.
 */
package com.evbeno.user.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import base.BaseModel

class Auth : BaseModel() {
    @Expose
    @SerializedName("access_token")
    var accessToken: String? = null

    @Expose
    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @Expose
    @SerializedName("scope")
    var scope: String? = null

    @Expose
    @SerializedName("scopes")
    var scopes: List<String>? = null

    @Expose
    @SerializedName("fcm_token")
    var fcmToken: String? = null

    /**
     * expiresIn is an Int and timestamp is a Long. Nothing in this class combines them into an
     * expiry time.
     */
    @Expose
    @SerializedName("expires_in")
    var expiresIn: Int? = null

    @Expose
    @SerializedName("timestamp")
    var timestamp: Long? = null

    @Expose
    @SerializedName("username")
    var username: String? = null

    /**
     * This key is camelCase, unlike the snake_case keys above, so each name must match the JSON
     * exactly.
     */
    @Expose
    @SerializedName("userId")
    var userId: String? = null

    @Expose
    @SerializedName("nick")
    var nick: String? = null

    @Expose
    @SerializedName("isInsuranceHolder")
    var isInsuranceHolder: Boolean = false

    @Expose
    @SerializedName("isBlackboxHolder")
    var isBlackboxHolder: Boolean = false
}
