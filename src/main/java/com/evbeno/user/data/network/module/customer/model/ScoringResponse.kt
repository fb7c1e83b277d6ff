/*
 * Gson model grouping five scoring dimensions: driving score, mileage, eco driving, style and
 * environment. Each is a nested ScoringDataResponse that stays null when its key is absent.
 */
package com.evbeno.user.data.network.module.customer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class ScoringResponse : BaseResponse<ScoringResponse>() {

    @Expose
    @SerializedName("drivingScore")
    var drivingScore: ScoringDataResponse? = null

    @Expose
    @SerializedName("mileage")
    var mileage: ScoringDataResponse? = null

    @Expose
    @SerializedName("ecoDriving")
    var ecoDriving: ScoringDataResponse? = null

    @Expose
    @SerializedName("style")
    var style: ScoringDataResponse? = null

    @Expose
    @SerializedName("environment")
    var environment: ScoringDataResponse? = null

    /**
     * Embeds each nested toString, so a missing dimension prints as null.
     */
    override fun toString(): String =
        "ScoringResponse(drivingScore=$drivingScore, mileage=$mileage, ecoDriving=$ecoDriving, " +
        "style=$style, environment=$environment)"
}
