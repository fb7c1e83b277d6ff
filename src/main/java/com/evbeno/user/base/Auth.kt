/*
 * Holds a user's session as mapped by Gson: tokens with a millisecond timestamp and a lifetime in
 * seconds, the selected vehicle's plate in scope, and that vehicle's holder and readiness flags.
 * hasValidToken measures expiry from timestamp and expiresIn, while selectVehicleByPlate copies a
 * vehicle's flags from the app's customer info into the current Auth and saves it, logging out
 * when that data is missing or the lookup throws.
 */
package com.evbeno.user.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.GsonModel
import com.evbeno.user.core.App

class Auth : GsonModel() {

    @Expose
    @SerializedName("scopes")
    var scopes: List<String>? = null

    @Expose
    @SerializedName("fcm_token")
    var fcmToken: String? = null

    @Expose
    @SerializedName("timestamp")
    var timestamp: Long? = null

    @Expose
    @SerializedName("userId")
    var userId: String? = null

    @Expose
    @SerializedName("isInsuranceHolder")
    var insuranceHolder: Boolean = false

    @Expose
    @SerializedName("isBlackboxHolder")
    var blackboxHolder: Boolean = false

    @Expose
    @SerializedName("access_token")
    var accessToken: String? = null

    @Expose
    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @Expose
    @SerializedName("expires_in")
    var expiresIn: Int? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("scope")
    var scope: String? = null

    @Expose
    @SerializedName("isBlackboxReady")
    var blackboxReady: Boolean? = null

    /* The holder flags under the names the screens read and set them by */
    @get:JvmName("blackboxHolderFlag") @set:JvmName("setBlackboxHolderFlag")
    var isBlackboxHolder: Boolean by ::blackboxHolder

    @get:JvmName("insuranceHolderFlag") @set:JvmName("setInsuranceHolderFlag")
    var isInsuranceHolder: Boolean by ::insuranceHolder

    /**
     * The JvmName annotations above rename the delegated properties' accessors, which would
     * otherwise compile to the same isBlackboxHolder and isInsuranceHolder methods as these
     * functions.
     */
    fun isBlackboxHolder() = blackboxHolder

    fun isInsuranceHolder() = insuranceHolder

    override fun toString() = toJson2()

    fun hasNoTokens(): Boolean {
        return accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()
    }

    fun hasValidToken(): Boolean {
        val currentTimeStamp = System.currentTimeMillis()
        val scopeTime = timestamp

        if (accessToken == null || scopeTime == null || expiresIn == null) {
            return false
        }

        // Timestamp is in milliseconds and expiresIn in seconds: with expiresIn 3600 and a
        // timestamp ten minutes old, 600000 < 3600000, so the token counts as valid.
        val elapsed = currentTimeStamp - scopeTime
        // The 1000L makes this a Long multiplication, so lifetimes above about 2.1 million seconds
        // do not overflow Int.
        val total = expiresIn!! * 1000L

        return elapsed < total
    }

    companion object {

        fun selectVehicleByPlate(plateNumber: String) {
            val app = App.holder.get()
            try {
                val auth = app.auth!!

                if (app.customerInfo != null) {
                    // find vehicle by plate number
                    val find = app.customerInfo?.vehicles?.singleOrNull { it.plateNumber == plateNumber }

                    if (find != null) {
                        auth.scope = find.plateNumber
                        auth.blackboxHolder = find.isBlackboxHolder
                        auth.insuranceHolder = find.isInsuranceHolder
                        auth.blackboxReady = find.blackboxReady
                    }
                    app.storage.saveUser(auth)
                } else {
                    app.logout()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                app.logout()
            }
        }
    }
}
