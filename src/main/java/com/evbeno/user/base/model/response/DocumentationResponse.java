/*
 * Groups a documentation reply. It holds a list of documents, a list of insured people, a summary
 * of document completeness and a count of days remaining. Each comes from its JSON key and is
 * returned by a getter.
 */
package com.evbeno.user.base.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

import java.util.List;

public final class DocumentationResponse extends BaseResponse<DocumentationResponse> {
    @Expose
    @SerializedName("docs")
    private List<DocumentResponse> docs;
    @Expose
    @SerializedName("insureds")
    private List<InsuredResponse> insureds;
    @Expose
    @SerializedName("infoDocs")
    private InfoDocument infoDocs;
    @Expose
    @SerializedName("nDaysRemaining")
    private int nDaysRemaining;

    /**
     * 14 stays as the count whenever the response has no nDaysRemaining key. The two lists and
     * infoDocs get no default and stay null in that case.
     */
    public DocumentationResponse() {
        this.nDaysRemaining = 14;
    }

    public final List<DocumentResponse> getDocs() {
        return this.docs;
    }

    public final InfoDocument getInfoDocs() {
        return this.infoDocs;
    }

    public final List<InsuredResponse> getInsureds() {
        return this.insureds;
    }

    public final int getNDaysRemaining() {
        return this.nDaysRemaining;
    }
}
