/*
 * Gson model for one plate's telemetry notification switches, one boolean per JSON key, and a
 * separate local hiddenMode flag.
 */
package com.evbeno.user.data.network.module.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TelemetryPreferencesResponse : BaseTelemetry<TelemetryPreferencesResponse?>() {
    @Expose
    @SerializedName("plate")
    var plate: String? = null

    /**
     * Every flag defaults to false, and stays false after parsing when its key is missing from the
     * JSON.
     */
    @Expose
    @SerializedName("notiParkingMode")
    var notiParkingMode = false

    @Expose
    @SerializedName("notiConfirmationPrivateMode")
    var notiConfirmationPrivateMode = false

    @Expose
    @SerializedName("notiDataUsage")
    var notiDataUsage = false

    @Expose
    @SerializedName("notiTowMode")
    var notiTowMode = false

    @Expose
    @SerializedName("notiCarMoveEngineOn")
    var notiCarMoveEngineOn = false

    @Expose
    @SerializedName("notiCarMoveEngineOff")
    var notiCarMoveEngineOff = false

    @Expose
    @SerializedName("notiCarMove")
    var notiCarMove = false

    @Expose
    @SerializedName("notiIssue")
    var notiIssue = false

    @Expose
    @SerializedName("notiMaintenanceCheck")
    var notiMaintenanceCheck = false

    @Expose
    @SerializedName("notiTheft")
    var notiTheft = false

    @Expose
    @SerializedName("notiTheftBlocking")
    var notiTheftBlocking = false
    var hiddenMode = false

    override fun toString(): String {
        return toJson()
    }
}
