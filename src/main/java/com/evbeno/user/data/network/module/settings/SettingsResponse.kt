/*
 * Top-level settings response: the raw core preferences object plus one list of telemetry
 * preferences and one list of principal telemetry preferences.
 */
package com.evbeno.user.data.network.module.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse
import org.json.JSONObject

class SettingsResponse : BaseResponse<SettingsResponse?>() {
    @Expose
    @SerializedName("preferencesCore")
    var corePref: JSONObject? = null

    /**
     * Both lists are null when their key is missing, and their elements are nullable, so readers
     * must check at both levels.
     */
    @Expose
    @SerializedName("telemetryPreferences")
    var telemetryPref: ArrayList<TelemetryPreferencesResponse?>? = null

    @Expose
    @SerializedName("principalTelemetryPreferences")
    var princTelemetryPref: ArrayList<PrincipalTelemetryPreferencesResponse?>? = null

    override fun toString(): String {
        return toJson()
    }
}
