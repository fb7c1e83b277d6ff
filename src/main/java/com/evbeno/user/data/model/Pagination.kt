/*
 * Gson-mapped prev, self and next links for a paged result, each null when absent. prev is
 * private, so no outside code can read it.
 */
package com.evbeno.user.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import base.BaseModel

class Pagination : BaseModel() {
    @Expose
    @SerializedName("prev")
    private var prev: String? = null

    @Expose
    @SerializedName("self")
    var self: String? = null

    @Expose
    @SerializedName("next")
    var next: String? = null
}
