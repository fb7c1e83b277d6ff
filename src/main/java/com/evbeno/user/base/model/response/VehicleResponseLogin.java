/*
 * Describes a vehicle in the login customer data: plate number, id and several state flags, each
 * read from its JSON key. toString renders the object with toJson2.
 */
package com.evbeno.user.base.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

public final class VehicleResponseLogin extends BaseResponse<VehicleResponseLogin> {
    @Expose
    @SerializedName("plateNumber")
    private String plateNumber;
    /**
     * Primitive flags read false when their key is absent.
     */
    @Expose
    @SerializedName("isBlackboxHolder")
    private boolean blackboxHolder;
    /**
     * Held as a Boolean, so an absent key leaves null and a caller must check before unboxing.
     */
    @Expose
    @SerializedName("isBlackboxReady")
    private Boolean blackboxReady;
    @Expose
    @SerializedName("isInsuranceHolder")
    private boolean insuranceHolder;

    @Expose
    @SerializedName("vehicleId")
    private long vehicleId;

    @Expose
    @SerializedName("isEnabled")
    private boolean enabled;

    /**
     * Boxed like blackboxReady, so a missing isPhoneValidated stays null rather than false.
     */
    @Expose
    @SerializedName("isPhoneValidated")
    private Boolean phoneValidated;

    /**
     * plateNumber is the only field given a default; an absent plate reads back as "".
     */
    public VehicleResponseLogin() {
        this.plateNumber = "";
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns the boxed value as stored, which can be null.
     */
    public final Boolean isPhoneValidated() {
        return this.phoneValidated;
    }

    public final long getVehicleId() {
        return this.vehicleId;
    }

    public final String getPlateNumber() {
        return this.plateNumber;
    }

    public final boolean isBlackboxHolder() {
        return this.blackboxHolder;
    }

    public final Boolean getBlackboxReady() {
        return this.blackboxReady;
    }

    public final boolean isInsuranceHolder() {
        return this.insuranceHolder;
    }

    @Override
    public final String toString() {
        return this.toJson2();
    }
}
