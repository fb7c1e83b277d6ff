/*
 * Holds one set of aggregated driving metrics that Gson decodes from a JSON response. Each private
 * field is bound to a JSON key through @SerializedName, and a public getter and setter pair reads
 * and replaces it. The numeric values are boxed Double rather than double, so a key missing from
 * the JSON leaves its field null instead of 0.0. No field is computed from another: averages,
 * totals and the two key strings are stored exactly as received, and outside Gson only the setters
 * change them.
 */
package com.evbeno.user.data.network.module.metrics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.user.data.network.BaseResponse;

/**
 * Passes its own type as BaseResponse's type argument. No constructor is declared, so Java
 * supplies a public no-argument one, and every field starts as null until Gson or a setter fills
 * it.
 */
public class MetricsResponse extends BaseResponse<MetricsResponse> {

    @SerializedName("accelerationScoringAverage")
    @Expose
    private Double accelerationScoringAverage;
    /**
     * The JSON key is spelled "breakingScoringAverage". The annotation must match the server's key
     * character for character, or the field silently stays null.
     */
    @SerializedName("breakingScoringAverage")
    @Expose
    private Double breakingScoringAverage;
    @SerializedName("distanceAverage")
    @Expose
    private Double distanceAverage;
    @SerializedName("drivingScoringAverage")
    @Expose
    private Double drivingScoringAverage;
    @SerializedName("legalScoringAverage")
    @Expose
    private Double legalScoringAverage;
    @SerializedName("noUrbanPercentDistanceAverage")
    @Expose
    private Double noUrbanPercentDistanceAverage;
    @SerializedName("noUrbanPercentTimeAverage")
    @Expose
    private Double noUrbanPercentTimeAverage;
    @SerializedName("noUrbanSpeedAverage")
    @Expose
    private Double noUrbanSpeedAverage;
    /**
     * partitionKey and rowKey are opaque strings here: nothing in the class parses, compares or
     * combines them.
     */
    @SerializedName("partitionKey")
    @Expose
    private String partitionKey;
    @SerializedName("rowKey")
    @Expose
    private String rowKey;
    @SerializedName("signalScoringAverage")
    @Expose
    private Double signalScoringAverage;
    @SerializedName("speedAverage")
    @Expose
    private Double speedAverage;
    @SerializedName("speedingScoringAverage")
    @Expose
    private Double speedingScoringAverage;
    @SerializedName("swiftScoringAverage")
    @Expose
    private Double swiftScoringAverage;
    @SerializedName("timeAverage")
    @Expose
    private Double timeAverage;
    /**
     * The timestamp is kept as the raw JSON string, so any conversion to a date or time type has
     * to happen in the caller.
     */
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("totalDistance")
    @Expose
    private Double totalDistance;
    /**
     * The route count arrives as a Double, so a JSON value of 12 reads back as 12.0. A caller that
     * needs an integer should null-check it and then use intValue(), which truncates 12.9 to 12.
     */
    @SerializedName("totalRoutes")
    @Expose
    private Double totalRoutes;
    @SerializedName("totalTime")
    @Expose
    private Double totalTime;
    @SerializedName("urbanPercentDistanceAverage")
    private Double urbanPercentDistanceAverage;
    @SerializedName("urbanPercentTimeAverage")
    @Expose
    private Double urbanPercentTimeAverage;
    @SerializedName("urbanSpeedAverage")
    @Expose
    private Double urbanSpeedAverage;

    /**
     * @return The accelerationScoringAverage
     */
    public Double getAccelerationScoringAverage() {
        // Each getter returns the stored Double as is, possibly null. Assigning the result to a
        // primitive double unboxes it and throws NullPointerException when the key was absent, so
        // check for null first.
        return accelerationScoringAverage;
    }

    /**
     * @param accelerationScoringAverage The accelerationScoringAverage
     */
    public void setAccelerationScoringAverage(Double accelerationScoringAverage) {
        // Setters assign without checks, so null, negative values and NaN are all stored
        // unchanged.
        this.accelerationScoringAverage = accelerationScoringAverage;
    }

    /**
     * @return The breakingScoringAverage
     */
    public Double getBreakingScoringAverage() {
        return breakingScoringAverage;
    }

    /**
     * @param breakingScoringAverage The breakingScoringAverage
     */
    public void setBreakingScoringAverage(Double breakingScoringAverage) {
        this.breakingScoringAverage = breakingScoringAverage;
    }

    /**
     * @return The distanceAverage
     */
    public Double getDistanceAverage() {
        return distanceAverage;
    }

    /**
     * @param distanceAverage The distanceAverage
     */
    public void setDistanceAverage(Double distanceAverage) {
        this.distanceAverage = distanceAverage;
    }

    /**
     * @return The drivingScoringAverage
     */
    public Double getDrivingScoringAverage() {
        // drivingScoringAverage sits alongside the individual scoring averages, but the class does
        // not combine those into it, so its value is whatever the JSON supplied.
        return drivingScoringAverage;
    }

    /**
     * @param drivingScoringAverage The drivingScoringAverage
     */
    public void setDrivingScoringAverage(Double drivingScoringAverage) {
        this.drivingScoringAverage = drivingScoringAverage;
    }

    /**
     * @return The legalScoringAverage
     */
    public Double getLegalScoringAverage() {
        return legalScoringAverage;
    }

    /**
     * @param legalScoringAverage The legalScoringAverage
     */
    public void setLegalScoringAverage(Double legalScoringAverage) {
        this.legalScoringAverage = legalScoringAverage;
    }

    /**
     * @return The noUrbanPercentDistanceAverage
     */
    public Double getNoUrbanPercentDistanceAverage() {
        return noUrbanPercentDistanceAverage;
    }

    /**
     * @param noUrbanPercentDistanceAverage The noUrbanPercentDistanceAverage
     */
    public void setNoUrbanPercentDistanceAverage(Double noUrbanPercentDistanceAverage) {
        this.noUrbanPercentDistanceAverage = noUrbanPercentDistanceAverage;
    }

    /**
     * @return The noUrbanPercentTimeAverage
     */
    public Double getNoUrbanPercentTimeAverage() {
        return noUrbanPercentTimeAverage;
    }

    /**
     * @param noUrbanPercentTimeAverage The noUrbanPercentTimeAverage
     */
    public void setNoUrbanPercentTimeAverage(Double noUrbanPercentTimeAverage) {
        this.noUrbanPercentTimeAverage = noUrbanPercentTimeAverage;
    }

    /**
     * @return The noUrbanSpeedAverage
     */
    public Double getNoUrbanSpeedAverage() {
        return noUrbanSpeedAverage;
    }

    /**
     * @param noUrbanSpeedAverage The noUrbanSpeedAverage
     */
    public void setNoUrbanSpeedAverage(Double noUrbanSpeedAverage) {
        this.noUrbanSpeedAverage = noUrbanSpeedAverage;
    }

    /**
     * @return The partitionKey
     */
    public String getPartitionKey() {
        return partitionKey;
    }

    /**
     * @param partitionKey The partitionKey
     */
    public void setPartitionKey(String partitionKey) {
        this.partitionKey = partitionKey;
    }

    /**
     * @return The rowKey
     */
    public String getRowKey() {
        return rowKey;
    }

    /**
     * @param rowKey The rowKey
     */
    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    /**
     * @return The signalScoringAverage
     */
    public Double getSignalScoringAverage() {
        return signalScoringAverage;
    }

    /**
     * @param signalScoringAverage The signalScoringAverage
     */
    public void setSignalScoringAverage(Double signalScoringAverage) {
        this.signalScoringAverage = signalScoringAverage;
    }

    /**
     * @return The speedAverage
     */
    public Double getSpeedAverage() {
        return speedAverage;
    }

    /**
     * @param speedAverage The speedAverage
     */
    public void setSpeedAverage(Double speedAverage) {
        this.speedAverage = speedAverage;
    }

    /**
     * @return The speedingScoringAverage
     */
    public Double getSpeedingScoringAverage() {
        return speedingScoringAverage;
    }

    /**
     * @param speedingScoringAverage The speedingScoringAverage
     */
    public void setSpeedingScoringAverage(Double speedingScoringAverage) {
        this.speedingScoringAverage = speedingScoringAverage;
    }

    /**
     * @return The swiftScoringAverage
     */
    public Double getSwiftScoringAverage() {
        return swiftScoringAverage;
    }

    /**
     * @param swiftScoringAverage The swiftScoringAverage
     */
    public void setSwiftScoringAverage(Double swiftScoringAverage) {
        this.swiftScoringAverage = swiftScoringAverage;
    }

    /**
     * @return The timeAverage
     */
    public Double getTimeAverage() {
        return timeAverage;
    }

    /**
     * @param timeAverage The timeAverage
     */
    public void setTimeAverage(Double timeAverage) {
        this.timeAverage = timeAverage;
    }

    /**
     * @return The timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp The timestamp
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return The totalDistance
     */
    public Double getTotalDistance() {
        return totalDistance;
    }

    /**
     * @param totalDistance The totalDistance
     */
    public void setTotalDistance(Double totalDistance) {
        // Changing a total does not recompute any average such as distanceAverage. Each field is
        // independent, and related fields stay consistent only if the caller updates them
        // together.
        this.totalDistance = totalDistance;
    }

    /**
     * @return The totalRoutes
     */
    public Double getTotalRoutes() {
        return totalRoutes;
    }

    /**
     * @param totalRoutes The totalRoutes
     */
    public void setTotalRoutes(Double totalRoutes) {
        this.totalRoutes = totalRoutes;
    }

    /**
     * @return The totalTime
     */
    public Double getTotalTime() {
        return totalTime;
    }

    /**
     * @param totalTime The totalTime
     */
    public void setTotalTime(Double totalTime) {
        this.totalTime = totalTime;
    }

    public Double getUrbanPercentDistanceAverage() {
        return urbanPercentDistanceAverage;
    }

    public void setUrbanPercentDistanceAverage(Double urbanPercentDistanceAverage) {
        this.urbanPercentDistanceAverage = urbanPercentDistanceAverage;
    }

    /**
     * @return The urbanPercentTimeAverage
     */
    public Double getUrbanPercentTimeAverage() {
        return urbanPercentTimeAverage;
    }

    /**
     * @param urbanPercentTimeAverage The urbanPercentTimeAverage
     */
    public void setUrbanPercentTimeAverage(Double urbanPercentTimeAverage) {
        this.urbanPercentTimeAverage = urbanPercentTimeAverage;
    }

    /**
     * @return The urbanSpeedAverage
     */
    public Double getUrbanSpeedAverage() {
        // urbanSpeedAverage and noUrbanSpeedAverage are separate fields with no link in code, and
        // neither is derived from speedAverage.
        return urbanSpeedAverage;
    }

    /**
     * @param urbanSpeedAverage The urbanSpeedAverage
     */
    public void setUrbanSpeedAverage(Double urbanSpeedAverage) {
        this.urbanSpeedAverage = urbanSpeedAverage;
    }

}
