/*
 * Carries one metrics record read by Gson. The record holds an average speed, a total distance, a
 * total time and a row key, each filled from the JSON field of the same name. Values are read
 * through getters, and toString renders the object with the inherited toJson2.
 */
package com.evbeno.statistics.network.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

public final class MetricResponse extends BaseResponse<MetricResponse> {
    @Expose
    @SerializedName("speedAverage")
    private float speedAverage;
    @Expose
    @SerializedName("totalDistance")
    private float totalDistance;
    @Expose
    @SerializedName("totalTime")
    private float totalTime;
    /**
     * Starts as an empty string, so a response without rowKey leaves "" here rather than null.
     */
    @Expose
    @SerializedName("rowKey")
    private String rowKey = "";

    public final String getRowKey() {
        return this.rowKey;
    }

    public final float getSpeedAverage() {
        return this.speedAverage;
    }

    public final float getTotalDistance() {
        return this.totalDistance;
    }

    public final float getTotalTime() {
        return this.totalTime;
    }

    @Override
    public final String toString() {
        return this.toJson2();
    }
}
