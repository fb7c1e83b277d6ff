/*
 * Describes one document from the server: its name, extension, URL and status. Each value is read
 * from the JSON key of the same name and returned by a getter.
 */
package com.evbeno.user.base.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

public final class DocumentResponse extends BaseResponse<DocumentResponse> {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("ext")
    private String ext;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * All four fields start as "", so a response that omits any of them yields empty strings, not
     * null, from the getters.
     */
    public DocumentResponse() {
        this.name = "";
        this.ext = "";
        this.url = "";
        this.status = "";
    }

    public final String getExt() {
        return this.ext;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getUrl() {
        return this.url;
    }
}
