/*
 * Groups the request bodies used by UserInterface as nested classes, and maps each Kotlin property
 * to a JSON key through Gson's SerializedName, so wire names such as access_token differ from
 * property names. Every class carries an access token except LoginRequest, and all fields are
 * mutable vars.
 */
package com.evbeno.user.data.network.module.user

import android.location.Location

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserRequest {

    class LoginRequest(@Expose @SerializedName("username") var username: String,
                       @Expose @SerializedName("password") var password: String)

    class AuthRequest(@Expose @SerializedName("access_token") var accessToken: String,
                      @Expose @SerializedName("refresh_token") var refreshToken: String)

    /**
     * The JSON key here is camelCase fcmToken, unlike the snake_case access_token beside it.
     */
    class SetFcmTokenRequest(@Expose @SerializedName("access_token") var accessToken: String,
                             @Expose @SerializedName("fcmToken") var fcmToken: String)

    class ExchangeScope(@Expose @SerializedName("access_token") var accessToken: String,
                        @Expose @SerializedName("scope") var scope: String)

    /**
     * location may be null, and Gson leaves null fields out unless serializeNulls is enabled on
     * the instance in use.
     */
    class UserLocationRequest(@Expose @SerializedName("access_token") var accessToken: String,
                              @Expose @SerializedName("location") var location: Location?,
                              @Expose @SerializedName("scope") var scope: String)

    class ChangePinRequest(@Expose @SerializedName("access_token") var accessToken: String,
                           @Expose @SerializedName("scope") var scope: String,
                           @Expose @SerializedName("pin") var pin: String,
                           @Expose @SerializedName("name") var name: String)

    /**
     * hidden starts as false, so the two-argument constructor yields false rather than null, and
     * only the three-argument form can set true or null.
     */
    class HiddenModeRequest{

        @Expose
        @SerializedName("access_token")
        var accessToken: String
        @Expose
        @SerializedName("scope")
        var scope: String
        @Expose
        @SerializedName("hidden")
        var hidden:Boolean? = false

        constructor(accessToken: String,scope: String, hide: Boolean?){
            this.accessToken = accessToken
            this.scope = scope
            this.hidden = hide
        }

        constructor(accessToken: String,scope: String){
            this.accessToken = accessToken
            this.scope = scope
        }

    }

    /**
     * logOut starts as false, and only the three-argument constructor changes it, including to
     * null.
     */
    class LogOutRequest{

        @Expose
        @SerializedName("access_token")
        var accessToken: String
        @Expose
        @SerializedName("scope")
        var scope: String
        @Expose
        @SerializedName("logout")
        var logOut: Boolean? = false

        constructor(accessToken: String,scope: String,logOut: Boolean?){
            this.accessToken = accessToken
            this.scope = scope
            this.logOut = logOut
        }

        constructor(accessToken: String,scope: String){
            this.accessToken = accessToken
            this.scope = scope
        }

    }
}
