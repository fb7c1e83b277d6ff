/*
 * Gson model for one plate's principal telemetry preferences, with notification and private-mode
 * flags.
 */
package com.evbeno.user.data.network.module.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PrincipalTelemetryPreferencesResponse :
    BasePrincipalTelemetryResponse<PrincipalTelemetryPreferencesResponse?>() {
    @Expose
    @SerializedName("plate")
    var plate: String? = null

    /**
     * The class has a no-arg constructor, so Gson keeps these flags false when a key is absent
     * from the JSON.
     */
    @Expose
    @SerializedName("notiGeoZone")
    var notiGeoZone = false

    @Expose
    @SerializedName("notiChangeUser")
    var notiChangeUser = false

    @Expose
    @SerializedName("activePrivateMode")
    var activePrivateMode = false

    override fun toString(): String {
        return toJson()
    }
}
