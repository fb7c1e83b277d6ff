/*
 * Gson-mapped system status reply: app version limits plus six service flags, each false when its
 * key is absent. Readiness combines three of the flags, and the date and installation flags have
 * their own getters.
 */
package com.evbeno.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

public final class VersionSystemResponse extends BaseResponse<VersionSystemResponse> {
    @Expose
    @SerializedName("appVersions")
    private AppVersion appVersions;
    @Expose
    @SerializedName("authStatus")
    private boolean authStatus;
    @Expose
    @SerializedName("coreStatus")
    private boolean coreStatus;
    @Expose
    @SerializedName("dateStatus")
    private boolean dateStatus;
    @Expose
    @SerializedName("installationStatus")
    private boolean installationStatus;
    @Expose
    @SerializedName("iotStatus")
    private boolean iotStatus;
    @Expose
    @SerializedName("telemetryStatus")
    private boolean telemetryStatus;

    public final AppVersion getAppVersions() {
        return this.appVersions;
    }

    public final boolean isDateStatus() {
        return this.dateStatus;
    }

    public final boolean isInstallationStatus() {
        return this.installationStatus;
    }

    public final boolean isSystemReady() {
        // Only auth, core and telemetry count; iot, date and installation do not. All three must
        // be true, so a missing key gives false.
        return this.authStatus && this.coreStatus && this.telemetryStatus;
    }

    @Override
    public final String toString() {
        return toJson2();
    }
}
