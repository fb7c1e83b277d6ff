/*
 * Receives the preferences response with its three parts left as raw Gson trees: a JsonObject for
 * preferencesCore and JsonArrays for the two telemetry lists. Callers therefore read entries by
 * key and index rather than through typed fields.
 */
package com.evbeno.user.data.network.module.preferences.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.user.data.network.BaseResponse;

public class PreferencesResponse extends BaseResponse<PreferencesResponse> {
    @SerializedName("preferencesCore")
    @Expose
    public JsonObject preferencesCore;
    /**
     * Any of these fields is null when its key is absent, so callers must check before calling
     * size() or get() on an array.
     */
    @SerializedName("principalTelemetryPreferences")
    @Expose
    public JsonArray principalTelemetryPreferences;
    @SerializedName("telemetryPreferences")
    @Expose
    public JsonArray telemetryPreferences;

    public JsonObject getPreferencesCore() {
        return preferencesCore;
    }

    public void setPreferencesCore(JsonObject preferencesCore) {
        this.preferencesCore = preferencesCore;
    }

    public JsonArray getPrincipalTelemetryPreferences() {
        return principalTelemetryPreferences;
    }

    public void setPrincipalTelemetryPreferences(JsonArray principalTelemetryPreferences) {
        this.principalTelemetryPreferences = principalTelemetryPreferences;
    }

    public JsonArray getTelemetryPreferences() {
        return telemetryPreferences;
    }

    public void setTelemetryPreferences(JsonArray telemetryPreferences) {
        this.telemetryPreferences = telemetryPreferences;
    }
}
