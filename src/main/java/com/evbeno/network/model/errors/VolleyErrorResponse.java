/*
 * Gson-mapped error reply with description, information, location, message and an int status;
 * strings default to empty and status to 0. Because it extends BaseErrors of itself, a nested
 * "errors" object parses into another instance of this class.
 */
package com.evbeno.network.model.errors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class VolleyErrorResponse extends BaseErrors<VolleyErrorResponse> {
    @Expose
    @SerializedName("description")
    private String description = "";
    @Expose
    @SerializedName("information")
    private String information = "";
    @Expose
    @SerializedName("location")
    private String location = "";
    @Expose
    @SerializedName("message")
    private String message = "";
    @Expose
    @SerializedName("status")
    private int status;

    public final String getDescription() {
        return this.description;
    }

    public final String getInformation() {
        return this.information;
    }

    @Override
    public final String toString() {
        return toJson2();
    }
}
