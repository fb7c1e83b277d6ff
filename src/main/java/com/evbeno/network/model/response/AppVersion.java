/*
 * Gson-mapped holder for the Android version limits under the "android" key; getAndroidVersion
 * returns null when that key is missing.
 */
package com.evbeno.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

public final class AppVersion extends BaseResponse<AppVersion> {
    @Expose
    @SerializedName("android")
    private SOVersionsResponse androidVersion;

    public final SOVersionsResponse getAndroidVersion() {
        return this.androidVersion;
    }

    @Override
    public final String toString() {
        return toJson2();
    }
}
