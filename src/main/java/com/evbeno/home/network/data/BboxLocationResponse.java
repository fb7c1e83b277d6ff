/*
 * Gson-mapped response carrying one tracked location with its timestamps, row key, user id and two
 * int flags. String fields default to empty when the JSON omits them. The getters expose only the
 * location, the original timestamp and the two flags turned into booleans.
 */
package com.evbeno.home.network.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;
import com.evbeno.user.base.LocationResponse;

public final class BboxLocationResponse extends BaseResponse<BboxLocationResponse> {
    @Expose
    @SerializedName("hiddenMode")
    private int hiddenMode;
    @Expose
    @SerializedName("location")
    private LocationResponse location;
    @Expose
    @SerializedName("originalTimestamp")
    private long originalTimestamp;
    @Expose
    @SerializedName("rowKey")
    private String rowKey = "";
    @Expose
    @SerializedName("timestamp")
    private String timestamp = "";
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("userId")
    private String userId = "";

    public final LocationResponse getLocation() {
        return this.location;
    }

    public final long getOriginalTimestamp() {
        return this.originalTimestamp;
    }

    public final boolean isHiddenMode() {
        // Only 1 counts as hidden; 0, any other number or a missing field (default 0) gives false.
        return this.hiddenMode == 1;
    }

    public final boolean isType() {
        // Same rule as isHiddenMode: true just for the value 1.
        return this.type == 1;
    }
}
