/*
 * Gson model for a claim note, built on BaseResponse typed to itself. It holds visibility flags, a
 * source type and id, and raw timestamp strings. Besides the parsed fields it carries isHeader,
 * which the JSON never sets, so it is false after parsing.
 */
package com.evbeno.user.data.network.module.claim.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class Notes : BaseResponse<Notes>() {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("content")
    @Expose
    var content: String? = null

    @SerializedName("isPublic")
    @Expose
    var isPublic: Boolean? = null

    @SerializedName("sourceType")
    @Expose
    var sourceType: String? = null

    /**
     * A Long, unlike the Int note id, so the two ids can't be compared without converting one.
     */
    @SerializedName("sourceTypeId")
    @Expose
    var sourceTypeId: Long? = null

    @SerializedName("isConfidential")
    @Expose
    var isConfidential: Boolean? = null

    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null

    @SerializedName("updatedAt")
    @Expose
    var updatedAt: String? = null

    @SerializedName("deletedAt")
    @Expose
    var deletedAt: String? = null

    // Local UI flag, not part of the JSON payload
    var isHeader: Boolean = false

    /**
     * Prints every field including isHeader; absent fields show as "null" through the string
     * templates.
     */
    override fun toString(): String {
        return "Notes(id=$id, content=$content, isPublic=$isPublic, sourceType=$sourceType, " +
                "sourceTypeId=$sourceTypeId, isConfidential=$isConfidential, createdAt=$createdAt, " +
                "updatedAt=$updatedAt, deletedAt=$deletedAt, isHeader=$isHeader)"
    }
}
