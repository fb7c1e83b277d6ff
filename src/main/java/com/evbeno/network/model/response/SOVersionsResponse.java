/*
 * Gson-mapped pair of version strings, current and minimum, compared as integers against the fixed
 * value 128.
 */
package com.evbeno.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

public final class SOVersionsResponse extends BaseResponse<SOVersionsResponse> {
    @Expose
    @SerializedName("current")
    private String current = "";
    @Expose
    @SerializedName("minimum")
    private String minimum = "";

    public final boolean isMinimumAbove() {
        try {
            // A non-numeric, empty or null minimum makes parseInt throw, which gives false; "129"
            // gives true and "128" gives false.
            if (128 < Integer.parseInt(this.minimum)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isUpdateRequired() {
        try {
            // minimum is parsed first, so a bad minimum gives false before current is read. True
            // only if current exceeds 128 and minimum does not: current "130" with minimum "100"
            // gives true, while minimum "200" gives false.
            int parseInt = Integer.parseInt(this.minimum);
            if (128 >= Integer.parseInt(this.current) || parseInt > 128) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final String toString() {
        return toJson2();
    }
}
