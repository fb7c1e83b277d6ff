/*
 * Holds one recorded route as read from JSON: origin and destination addresses, start and final
 * times, distance, urban and non-urban shares of time and distance, three event counts and a
 * Pagination object. Values are read only through getters, and no method changes a field after
 * parsing.
 */
package com.evbeno.routes.network.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;
import com.evbeno.user.base.Pagination;

public final class RouteResponse extends BaseResponse<RouteResponse> {
    @Expose
    @SerializedName("destinationAddress")
    private String destinationAddress;
    /**
     * Numbers absent from the JSON stay at 0 or 0.0, which cannot be told apart from a real zero.
     */
    @Expose
    @SerializedName("distance")
    private double distance;
    @Expose
    @SerializedName("finalTime")
    private long finalTime;
    @Expose
    @SerializedName("noUrbanPercentDistance")
    private double noUrbanPercentDistance;
    @Expose
    @SerializedName("noUrbanPercentTime")
    private double noUrbanPercentTime;
    @Expose
    @SerializedName("originAddress")
    private String originAddress;
    /**
     * Pagination is a nested object and stays null when its key is missing.
     */
    @Expose
    @SerializedName("pagination")
    private Pagination pagination;
    @Expose
    @SerializedName("startTime")
    private long startTime;
    /**
     * sumAccelerate, sumBraking and sumSwift are ints, so a JSON value with a fraction such as
     * 2.5, or one above Integer.MAX_VALUE, makes Gson fail the parse rather than round it.
     */
    @Expose
    @SerializedName("sumAccelerate")
    private int sumAccelerate;
    @Expose
    @SerializedName("sumBraking")
    private int sumBraking;
    @Expose
    @SerializedName("sumSwift")
    private int sumSwift;
    @Expose
    @SerializedName("urbanPercentDistance")
    private double urbanPercentDistance;
    @Expose
    @SerializedName("urbanPercentTime")
    private double urbanPercentTime;

    /**
     * Only the two addresses get non-null defaults; a missing address reads as "" while a missing
     * pagination reads as null.
     */
    public RouteResponse() {
        this.originAddress = "";
        this.destinationAddress = "";
    }

    public final String getDestinationAddress() {
        return this.destinationAddress;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final long getFinalTime() {
        return this.finalTime;
    }

    public final double getNoUrbanPercentDistance() {
        return this.noUrbanPercentDistance;
    }

    public final double getNoUrbanPercentTime() {
        return this.noUrbanPercentTime;
    }

    public final String getOriginAddress() {
        return this.originAddress;
    }

    public final Pagination getPagination() {
        return this.pagination;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final int getSumAccelerate() {
        return this.sumAccelerate;
    }

    public final int getSumBraking() {
        return this.sumBraking;
    }

    public final int getSumSwift() {
        return this.sumSwift;
    }

    public final double getUrbanPercentDistance() {
        return this.urbanPercentDistance;
    }

    public final double getUrbanPercentTime() {
        return this.urbanPercentTime;
    }
}
