/*
 * Gson-mapped error detail with location, message, param and value strings, each empty when
 * absent; toString yields the inherited toJson2 output.
 */
package com.evbeno.network.model.errors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class VolleyErrorInformation extends BaseInformations<VolleyErrorInformation> {
    @Expose
    @SerializedName("location")
    private String location = "";
    @Expose
    @SerializedName("message")
    private String message = "";
    @Expose
    @SerializedName("param")
    private String param = "";
    @Expose
    @SerializedName("value")
    private String value = "";

    @Override
    public final String toString() {
        return toJson2();
    }
}
