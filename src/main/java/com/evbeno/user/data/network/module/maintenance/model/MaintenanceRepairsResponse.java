/*
 * Maps one maintenance repair record from JSON onto fields with getters and setters: keys,
 * timestamp, type, year, an image URL, a files flag, a maintenance date as a Long and a text under
 * "LangEs". Extending BaseResponse with its own type adds a nested "response" field that can be
 * re-read into this class. toString prints every field except files.
 */
package com.evbeno.user.data.network.module.maintenance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.user.data.network.BaseResponse;

/**
 * Entity: Maintenance Repairs
 */
public class MaintenanceRepairsResponse extends BaseResponse<MaintenanceRepairsResponse> {

    @SerializedName("partitionKey") @Expose
    public String partitionKey ="";
    @SerializedName("rowKey") @Expose
    public String rowKey;
    @SerializedName("timestamp") @Expose
    public String timestamp;
    @SerializedName("type") @Expose
    public String type;
    @SerializedName("year") @Expose
    public String year;
    @SerializedName("urlImage") @Expose
    private String urlImage;
    @SerializedName("files") @Expose
    public Boolean files;
    /**
     * A boxed Long, so it is null until set; here the date is a number, unlike the String
     * maintenanceDate sent in MaintenanceRequest.
     */
    @SerializedName("maintenanceDate") @Expose
    public Long maintenanceDate;
    @SerializedName("LangEs") @Expose
    private String langEs;

    public Boolean getFiles() {
        return files;
    }

    public String getLangEs() {
        return langEs;
    }

    public Long getMaintenanceDate() {
        return maintenanceDate;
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

    public String getType() {
        return type;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getYear() {
        return year;
    }

    public void setFiles(Boolean files) {
        this.files = files;
    }

    public void setLangEs(String langEs) {
        this.langEs = langEs;
    }

    public void setMaintenanceDate(Long maintenanceDate) {
        this.maintenanceDate = maintenanceDate;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * maintenanceDate is wrapped in quotes like the strings, so 1700 prints as
     * maintenanceDate='1700'; files does not appear in the output.
     */
    @Override
    public String toString() {
        return "MaintenanceRepairsResponse{" +
                "partitionKey='" + partitionKey + '\'' +
                ", rowKey='" + rowKey + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", type='" + type + '\'' +
                ", year='" + year + '\'' +
                ", urlImage='" + urlImage + '\'' +
                ", maintenanceDate='" + maintenanceDate  + '\'' +
                ", langEs='" + langEs + '\'' +
                '}';
    }
}
