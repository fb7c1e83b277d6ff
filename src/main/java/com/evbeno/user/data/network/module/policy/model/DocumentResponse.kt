/*
 * Response naming a document by a url and a filename; either field stays null when its JSON key is
 * absent.
 */
package com.evbeno.user.data.network.module.policy.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class DocumentResponse : BaseResponse<DocumentResponse>() {
    @Expose
    @SerializedName("url")
    var url: String? = null

    @Expose
    @SerializedName("filename")
    var filename: String? = null
}
