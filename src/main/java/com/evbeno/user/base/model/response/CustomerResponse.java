/*
 * Carries a customer profile read by Gson: identity, contact, licence and insurance details, flags
 * and the customer's vehicles. Each field maps to its JSON key, with isDataProtection and isFleet
 * landing in dataProtection and fleet. The constructor makes every String start as "", so a key
 * missing from the response reads back empty rather than null. getFullName builds a display name
 * from these fields, and toString renders the whole object as JSON through the inherited toJson2.
 */
package com.evbeno.user.base.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

import java.util.List;


public final class CustomerResponse extends BaseResponse<CustomerResponse> {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("isDataProtection")
    private boolean dataProtection;
    @Expose
    @SerializedName("isFleet")
    private boolean fleet;
    @Expose
    @SerializedName("userId")
    private String userId;
    /**
     * The JSON key is capitalised as Vehicles; a response without it leaves this list null.
     */
    @Expose
    @SerializedName("Vehicles")
    private List<VehicleResponseLogin> vehicles;
    @Expose
    @SerializedName("countryLicense")
    private String countryLicense;
    @Expose
    @SerializedName("firstSurname")
    private String firstSurname;
    @Expose
    @SerializedName("lastSurname")
    private String lastSurname;
    @Expose
    @SerializedName("licenseExpeditionDate")
    private String licenseExpeditionDate;
    @Expose
    @SerializedName("governmentId")
    private String governmentId;
    @Expose
    @SerializedName("birthDate")
    private String birthDate;
    @Expose
    @SerializedName("nationality")
    private String nationality;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("dateInsuranceEnd")
    private String dateInsuranceEnd;
    /**
     * A primitive, so a missing id reads back as 0.
     */
    @Expose
    @SerializedName("id")
    private long id;
    /**
     * The code the customer gives the friends it invites.
     */
    @Expose
    @SerializedName("referralCode")
    private String referralCode = "";

    /**
     * referralCode already gets "" from its initializer; the remaining strings are set here.
     * vehicles is left out and stays null until Gson fills it.
     */
    public CustomerResponse() {
        this.governmentId = "";
        this.name = "";
        this.firstSurname = "";
        this.lastSurname = "";
        this.birthDate = "";
        this.nationality = "";
        this.gender = "";
        this.email = "";
        this.licenseExpeditionDate = "";
        this.countryLicense = "";
        this.dateInsuranceEnd = "";
        this.userId = "";
    }

    public final String getEmail() {
        return this.email;
    }

    /**
     * Joins name and firstSurname with one space, leaving out lastSurname. For example, name "Ana"
     * with firstSurname "Ruiz" gives "Ana Ruiz", while an empty firstSurname gives just "Ana" with
     * no trailing space.
     */
    public final String getFullName() {
        String fullName = "" + this.name;
        if (this.firstSurname.length() > 0) {
            fullName = fullName + " " + this.firstSurname;
        }

        return fullName;
    }

    public final long getId() {
        return this.id;
    }

    public final String getReferralCode() {
        return this.referralCode;
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * Returns the list held by this object, not a copy, so changes made by a caller show up here.
     */
    public final List<VehicleResponseLogin> getVehicles() {
        return this.vehicles;
    }

    @Override
    public final String toString() {
        return this.toJson2();
    }
}
