/*
 * Holds one route snapshot as read from JSON: a location, a speed, a row key and four event
 * values, three of them flags and one an optional integer.
 */
package com.evbeno.routes.network.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;
import com.evbeno.user.base.LocationResponse;

public final class SnapshotResponse extends BaseResponse<SnapshotResponse> {
    @Expose
    @SerializedName("event0Value")
    private boolean event0Value;
    @Expose
    @SerializedName("event1Value")
    private boolean event1Value;
    @Expose
    @SerializedName("event2Value")
    private boolean event2Value;
    /**
     * event3Value is an Integer, so an absent key gives null, whereas the three boolean events
     * give false.
     */
    @Expose
    @SerializedName("event3Value")
    private Integer event3Value;
    @Expose
    @SerializedName("location")
    private LocationResponse location;
    /**
     * No constructor sets a default, so rowKey and location stay null when their keys are missing.
     */
    @Expose
    @SerializedName("rowKey")
    private String rowKey;
    @Expose
    @SerializedName("speed")
    private double speed;

    public final LocationResponse getLocation() {
        return this.location;
    }

    public final Integer getEvent3Value() {
        return this.event3Value;
    }

    public final String getRowKey() {
        return this.rowKey;
    }

    public final boolean getEvent0Value() {
        return this.event0Value;
    }

    public final boolean getEvent1Value() {
        return this.event1Value;
    }

    public final boolean getEvent2Value() {
        return this.event2Value;
    }
}
