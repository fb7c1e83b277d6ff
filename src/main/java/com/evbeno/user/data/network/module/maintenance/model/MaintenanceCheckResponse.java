/*
 * Maps one maintenance check result from JSON: keys, timestamp, date and distance limits, a
 * distance count, a status pair and a percentage. Most fields are private and reached through
 * getters and setters, but statusWorseType and percent are public as well. toString prints every
 * field, quoting the strings and leaving the numbers bare, and MaintenanceItemsResponse embeds
 * that output in its own text.
 */
package com.evbeno.user.data.network.module.maintenance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.user.data.network.BaseResponse;

/**
 * Module: Maintenance
 * Class name: MaintenanceCheckResponse
 */
public class MaintenanceCheckResponse extends BaseResponse<MaintenanceCheckResponse> {
    @SerializedName("partitionKey")  @Expose
    private String partitionKey;

    @SerializedName("rowKey") @Expose
    private String rowKey;

    @SerializedName("timestamp") @Expose
    private String timestamp;

    /**
     * dateLimit, kmCount and kmLimit are boxed Doubles, so each is null until set, and unboxing a
     * missing one throws NullPointerException.
     */
    @SerializedName("dateLimit") @Expose
    private Double dateLimit;

    @SerializedName("kmCount") @Expose
    private Double kmCount;

    @SerializedName("kmLimit") @Expose
    private Double kmLimit;

    @SerializedName("status") @Expose
    private String status;

    @SerializedName("statusWorseType") @Expose
    public String statusWorseType;

    /**
     * A boxed Float, unlike the Double limits above; it is null until set.
     */
    @SerializedName("percent") @Expose
    public Float percent;

    public Double getDateLimit() {
        return dateLimit;
    }

    public Double getKmCount() {
        return kmCount;
    }

    public Double getKmLimit() {
        return kmLimit;
    }

    public String getPartitionKey() {
        return partitionKey;
    }

    public Float getPercent() {
        return percent;
    }

    public String getRowKey() {
        return rowKey;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusWorseType() {
        return statusWorseType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setDateLimit(Double dateLimit) {
        this.dateLimit = dateLimit;
    }

    public void setKmCount(Double kmCount) {
        this.kmCount = kmCount;
    }

    public void setKmLimit(Double kmLimit) {
        this.kmLimit = kmLimit;
    }

    public void setPartitionKey(String partitionKey) {
        this.partitionKey = partitionKey;
    }

    public void setPercent(Float percent) {
        this.percent = percent;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusWorseType(String statusWorseType) {
        this.statusWorseType = statusWorseType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Built by string concatenation, so a null String prints as 'null' inside quotes and a null
     * number prints as a bare null; for example, status null and kmCount 1200.0 give status='null'
     * and kmCount=1200.0.
     */
    @Override
    public String toString() {
        return "MaintenanceCheckResponse{" +
                "partitionKey='" + partitionKey + '\'' +
                ", rowKey='" + rowKey + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", dateLimit=" + dateLimit +
                ", kmCount=" + kmCount +
                ", kmLimit=" + kmLimit +
                ", status='" + status + '\'' +
                ", statusWorseType='" + statusWorseType + '\'' +
                ", percent=" + percent +
                '}';
    }
}
