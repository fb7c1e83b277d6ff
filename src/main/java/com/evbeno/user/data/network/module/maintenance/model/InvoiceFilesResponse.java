/*
 * Maps an invoice file record from JSON onto public String fields with getters and setters; every
 * value, year included, is kept as text with no parsing or checks. Extending BaseResponse with its
 * own type adds a nested "response" field that BaseResponse can re-read into this class.
 */
package com.evbeno.user.data.network.module.maintenance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.user.data.network.BaseResponse;

/**
 * Entity: InvoiceFiles
 */
public class InvoiceFilesResponse extends BaseResponse<InvoiceFilesResponse> {

    @SerializedName("blackboxId") @Expose
    public String blackboxId;
    @SerializedName("partitionKey") @Expose
    public String partitionKey;
    /**
     * Holds the location text under "path" as received; nothing here resolves or validates it.
     */
    @SerializedName("path") @Expose
    public String path;
    @SerializedName("rowKey") @Expose
    public String rowKey;
    @SerializedName("timestamp") @Expose
    public String timestamp;
    @SerializedName("type") @Expose
    public String type;
    /**
     * A String rather than a number, so comparing years compares text: for example, "9" sorts
     * after "10".
     */
    @SerializedName("year") @Expose
    public String year;

    public String getBlackboxId() {
        return blackboxId;
    }

    public String getPartitionKey() {
        return partitionKey;
    }

    public String getPath() {
        return path;
    }

    public String getRowKey() {
        return rowKey;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getYear() {
        return year;
    }

    public void setBlackboxId(String blackboxId) {
        this.blackboxId = blackboxId;
    }

    public void setPartitionKey(String partitionKey) {
        this.partitionKey = partitionKey;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
