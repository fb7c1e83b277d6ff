/*
 * Maps one maintenance item from JSON: its keys, timestamp, a text under "langEs", an image URL
 * and a nested MaintenanceCheckResponse. The nested object is read from the key
 * "maintenanceCheckResponse" and can be reached either through the public field or through the
 * getter. toString prints the item and appends the nested check's own toString output.
 */
package com.evbeno.user.data.network.module.maintenance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.user.data.network.BaseResponse;

/**
 * Module: Maintenance
 * Class name: MaintenanceItemsResponse
 */
public class MaintenanceItemsResponse extends BaseResponse<MaintenanceItemsResponse> {
    @SerializedName("partitionKey")  @Expose
    private String partitionKey;

    @SerializedName("rowKey") @Expose
    private String rowKey;

    @SerializedName("timestamp") @Expose
    private String timestamp;

    /**
     * The key is "langEs" with a lower-case l, while MaintenanceRepairsResponse reads "LangEs";
     * Gson matches keys case-sensitively.
     */
    @SerializedName("langEs")  @Expose
    private String langEs;

    @SerializedName("urlImg") @Expose
    private String urlImg;

    @SerializedName("maintenanceCheckResponse") @Expose
    public MaintenanceCheckResponse maintenanceCheckResponse;

    public String getLangEs() {
        return langEs;
    }

    public MaintenanceCheckResponse getMaintenanceCheckResponse() {
        return maintenanceCheckResponse;
    }

    public String getPartitionKey() {
        return partitionKey;
    }

    public String getRowKey() {
        return rowKey;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setLangEs(String langEs) {
        this.langEs = langEs;
    }

    public void setMaintenanceCheckResponse(MaintenanceCheckResponse maintenanceCheckResponse) {
        this.maintenanceCheckResponse = maintenanceCheckResponse;
    }

    public void setPartitionKey(String partitionKey) {
        this.partitionKey = partitionKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    /**
     * Concatenation calls the nested check's toString, so its fields appear inline; a null check
     * prints as maintenanceCheckResponse=null.
     */
    @Override
    public String toString() {
        return "MaintenanceItemsResponse{" +
                "partitionKey='" + partitionKey + '\'' +
                ", rowKey='" + rowKey + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", langEs='" + langEs + '\'' +
                ", urlImg='" + urlImg + '\'' +
                ", maintenanceCheckResponse=" + maintenanceCheckResponse +
                '}';
    }
}
