/*
 * Gson-mapped response with one boolean flag, read from the "isSubstitutable" key and false when
 * absent, with value-based equality, hashing and a readable string form.
 */
package com.evbeno.home.network.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

public final class IsSubstitutableResponse extends BaseResponse<IsSubstitutableResponse> {
    @Expose
    @SerializedName("isSubstitutable")
    private boolean isSubstitutable;

    public final boolean isSubstitutable() {
        return this.isSubstitutable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IsSubstitutableResponse)) {
            return false;
        }
        // Equality looks only at the flag and ignores anything in the inherited response payload,
        // so two instances with the same flag are equal.
        return this.isSubstitutable == ((IsSubstitutableResponse) obj).isSubstitutable;
    }

    @Override
    public final int hashCode() {
        // Matches equals: equal flags give equal hashes.
        return Boolean.hashCode(this.isSubstitutable);
    }

    @Override
    public final String toString() {
        return "IsSubstitutableResponse(isSubstitutable=" + this.isSubstitutable + ")";
    }
}
