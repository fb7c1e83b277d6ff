/*
 * Maps one geofencing record from JSON onto public fields, each also reachable through a getter
 * and setter pair. Extending BaseResponse with its own type adds a nested "response" field that
 * can be re-read as a GeofencingResponse. The fields are public, so code can bypass the setters,
 * and no setter checks or converts its value.
 */
package com.evbeno.user.data.network.module.geofencing.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.user.data.network.BaseResponse;

public class GeofencingResponse extends BaseResponse<GeofencingResponse> {

    @SerializedName("active") @Expose
    public Boolean active =  Boolean.FALSE;
    @SerializedName("cityName") @Expose
    public String cityName;
    /**
     * Holds the text under the key "json" as a plain String; nothing in this class parses it.
     */
    @SerializedName("json") @Expose
    public String json;
    /**
     * lat and lng are boxed Doubles, so they stay null until set, whereas primitive doubles would
     * read 0.0.
     */
    @SerializedName("lat") @Expose
    public Double lat;
    @SerializedName("lng") @Expose
    public Double lng;
    @SerializedName("name") @Expose
    public String name;
    @SerializedName("partitionKey") @Expose
    public String partitionKey;
    /**
     * A boxed Integer, so callers unboxing radius must handle null.
     */
    @SerializedName("radius") @Expose
    public Integer radius;
    @SerializedName("rowKey") @Expose
    public String rowKey;
    @SerializedName("timestamp") @Expose
    public String timestamp;
    @SerializedName("type") @Expose
    public String type;

    public Boolean getActive() {
        return active;
    }

    public String getCityName() {
        return cityName;
    }

    public String getJson() {
        return json;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getPartitionKey() {
        return partitionKey;
    }

    public Integer getRadius() {
        return radius;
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

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartitionKey(String partitionKey) {
        this.partitionKey = partitionKey;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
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
}
