/*
 * Gson-mapped insurance policy details: number, product, vehicle, end date, holder, owner,
 * drivers, covers, documents and last receipt amount. The no-argument constructor fills most
 * fields with non-null defaults, so a reply that omits them still yields empty strings, an empty
 * holder and one-item lists rather than null. Gson then overwrites each field present in the JSON,
 * and the getters return the stored values directly.
 */
package com.evbeno.insurancepolicy.network;

import app.network.response.CoversResponse;
import app.network.response.DocumentsResponse;
import app.network.response.HolderResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ResultPolicyInfoDTO extends BaseResponse<ResultPolicyInfoDTO> {
    @Expose
    @SerializedName("brandAndModel")
    private final String brandAndModel;
    @Expose
    @SerializedName("covers")
    private final List<CoversResponse> covers;
    @Expose
    @SerializedName("documents")
    private final List<DocumentsResponse> documents;
    @Expose
    @SerializedName("drivers")
    private List<HolderResponse> drivers;
    @Expose
    @SerializedName("endDate")
    private final String endDate;
    @Expose
    @SerializedName("insuranceHolder")
    private final HolderResponse insuranceHolder;
    @Expose
    @SerializedName("lastReceiptPaidAmount")
    private String lastReceiptPaidAmount;
    @Expose
    @SerializedName("mainDriver")
    private HolderResponse mainDriver;
    @Expose
    @SerializedName("owner")
    private HolderResponse owner;
    @Expose
    @SerializedName("policyNumber")
    private final String policyNumber;
    @Expose
    @SerializedName("policyYearlyId")
    private int policyYearlyId;
    @Expose
    @SerializedName("product")
    private final String product;

    public ResultPolicyInfoDTO() {
        // One empty string is shared by the four string fields, so a missing policyNumber,
        // product, brandAndModel or endDate reads as "" and not null.
        String str = "";
        this.policyNumber = str;
        this.product = str;
        this.brandAndModel = str;
        this.endDate = str;
        // The defaults hold one blank CoversResponse and one blank DocumentsResponse, not an empty
        // list, so code looping over a reply without these keys sees a single empty entry; listOf
        // with one element gives a list that cannot be modified.
        this.covers = CollectionsKt.listOf(new CoversResponse());
        this.insuranceHolder = new HolderResponse();
        this.documents = CollectionsKt.listOf(new DocumentsResponse());
    }

    public final String getBrandAndModel() {
        return this.brandAndModel;
    }

    public final List<CoversResponse> getCovers() {
        return this.covers;
    }

    public final List<DocumentsResponse> getDocuments() {
        return this.documents;
    }

    /**
     * drivers, lastReceiptPaidAmount, mainDriver and owner get no default and are null when the
     * JSON lacks them; policyYearlyId is then 0.
     */
    public final List<HolderResponse> getDrivers() {
        return this.drivers;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final HolderResponse getInsuranceHolder() {
        return this.insuranceHolder;
    }

    public final String getLastReceiptPaidAmount() {
        return this.lastReceiptPaidAmount;
    }

    public final HolderResponse getMainDriver() {
        return this.mainDriver;
    }

    public final HolderResponse getOwner() {
        return this.owner;
    }

    public final String getPolicyNumber() {
        return this.policyNumber;
    }

    public final int getPolicyYearlyId() {
        return this.policyYearlyId;
    }

    public final String getProduct() {
        return this.product;
    }
}
