/*
 * Gson model of an insurance holder. It carries identity, contact, licence, education, occupation
 * and status details, plus a list of phone numbers held in the nested PhoneNumbers type. The class
 * has no getters, so outside code reaches its data only through toString, which renders it with
 * toJson2.
 */
package com.evbeno.user.base.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model2.GsonModel;

public final class InsuranceHolder extends GsonModel {
    /**
     * Boxed Long, Boolean and Integer fields stay null when their key is absent, so a missing
     * value can be told apart from 0 or false.
     */
    @Expose
    @SerializedName("agentId")
    private Long agentId;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("dataDrivingLicense")
    private Long dataDrivingLicense;
    @Expose
    @SerializedName("isActive")
    private Boolean active;
    @Expose
    @SerializedName("isReachable")
    private Boolean reachable;
    /**
     * Read as an Integer, not a Boolean, despite the is prefix on its key.
     */
    @Expose
    @SerializedName("isMainDriver")
    private Integer mainDriver;
    /**
     * The JSON key begins with a capital P.
     */
    @Expose
    @SerializedName("PhoneNumbers")
    private ArrayList<InsuranceHolder.PhoneNumbers> phoneNumbers;
    @Expose
    @SerializedName("countryLicense")
    private String countryLicense;
    @Expose
    @SerializedName("dateInsuranceEnd")
    private String dateInsuranceEnd;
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
    @SerializedName("educationLevel")
    private String educationLevel;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("governmentId")
    private String governmentId;
    @Expose
    @SerializedName("occupation")
    private String occupation;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("birthDate")
    private String birthDate;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("nationality")
    private String nationality;

    /**
     * Every String field starts as "". The boxed fields and phoneNumbers get no default and stay
     * null until Gson fills them.
     */
    public InsuranceHolder() {
        this.governmentId = "";
        this.name = "";
        this.firstSurname = "";
        this.lastSurname = "";
        this.birthDate = "";
        this.nationality = "";
        this.gender = "";
        this.email = "";
        this.educationLevel = "";
        this.licenseExpeditionDate = "";
        this.countryLicense = "";
        this.source = "";
        this.status = "";
        this.occupation = "";
        this.dateInsuranceEnd = "";
    }

    @Override
    public final String toString() {
        return this.toJson2();
    }

    /**
     * One phone entry of the holder: whether it is the main number, the number itself, a customer
     * id and an id. Each is read from its JSON key.
     */
    public static final class PhoneNumbers extends GsonModel {
        @Expose
        @SerializedName("isMain")
        private Boolean main;
        @Expose
        @SerializedName("number")
        private String number;
        @Expose
        @SerializedName("customerId")
        private String customerId;
        @Expose
        @SerializedName("id")
        private String id;

        /**
         * main is the only field left out here, so an entry without isMain keeps it null rather
         * than false.
         */
        public PhoneNumbers() {
            this.id = "";
            this.number = "";
            this.customerId = "";
        }
    }
}
