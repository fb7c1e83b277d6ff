/*
 * Gson model for a contact's image, holding a filename, an encoding label and the content as a
 * string; every field is nullable and toString renders JSON via toJson.
 */
package com.evbeno.user.data.network.module.contacts.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class ImageContactsResponse : BaseResponse<ImageContactsResponse>() {

    @Expose
    @SerializedName("filename")
    var filename: String? = null

    @Expose
    @SerializedName("encoding")
    var encoding: String? = null

    @Expose
    @SerializedName("content")
    var content: String? = null

    override fun toString(): String = toJson()
}
