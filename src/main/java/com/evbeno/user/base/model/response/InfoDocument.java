/*
 * Summarises document status: whether documentation is complete, plus the names of required and
 * missing documents. Only the completion flag and the required list have getters.
 */
package com.evbeno.user.base.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

import java.util.List;

public final class InfoDocument extends BaseResponse<InfoDocument> {
    @Expose
    @SerializedName("docCompleted")
    private boolean docCompleted;
    @Expose
    @SerializedName("missingRequiredDocuments")
    private List<String> missingRequiredDocuments;
    @Expose
    @SerializedName("requiredDocuments")
    private List<String> requiredDocuments;

    /**
     * A response without docCompleted therefore counts as complete.
     */
    public InfoDocument() {
        this.docCompleted = true;
    }

    public final boolean isDocCompleted() {
        return this.docCompleted;
    }

    public final List<String> getRequiredDocuments() {
        return this.requiredDocuments;
    }
}
