/*
 * Maps the JSON keys "month" and "usage" onto public fields with accessors; extending BaseResponse
 * of its own type also gives it a nested "response" field of the same shape.
 */
package com.evbeno.user.data.network.module.dataplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.user.data.network.BaseResponse;

public class DataPlanResponse extends BaseResponse<DataPlanResponse> {
    @SerializedName("month") @Expose
    public String month;
    @SerializedName("usage") @Expose
    public Long usage;

    public String getMonth() {
        return month;
    }

    public Long getUsage() {
        return usage;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setUsage(Long usage) {
        this.usage = usage;
    }
}
