/*
 * Gson model for one scoring dimension, with betterThanPct and scoreToPaint as nullable strings.
 * ScoringResponse nests five of these, and toString prints both fields.
 */
package com.evbeno.user.data.network.module.customer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class ScoringDataResponse : BaseResponse<ScoringDataResponse>() {

    @Expose
    @SerializedName("betterThanPct")
    var betterThanPct: String? = null

    @Expose
    @SerializedName("scoreToPaint")
    var scoreToPaint: String? = null

    override fun toString(): String = "ScoringDataResponse(betterThanPct=$betterThanPct, scoreToPaint=$scoreToPaint)"
}
