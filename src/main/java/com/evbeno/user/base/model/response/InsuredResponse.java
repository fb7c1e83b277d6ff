/*
 * One insured person in a documentation reply: a main-driver value, a role id and a government id.
 * All three are exposed through getters.
 */
package com.evbeno.user.base.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

public final class InsuredResponse extends BaseResponse<InsuredResponse> {
    /**
     * isMainDriver is read as an int, so a missing key gives 0.
     */
    @Expose
    @SerializedName("isMainDriver")
    private int mainDriver;
    @Expose
    @SerializedName("roleId")
    private int roleId;
    @Expose
    @SerializedName("governmentId")
    private String governmentId;

    /**
     * Only governmentId needs a default; the two int fields already start at 0.
     */
    public InsuredResponse() {
        this.governmentId = "";
    }

    public final String getGovernmentId() {
        return this.governmentId;
    }

    public final int getRoleId() {
        return this.roleId;
    }

    public final int getMainDriver() {
        return this.mainDriver;
    }
}
