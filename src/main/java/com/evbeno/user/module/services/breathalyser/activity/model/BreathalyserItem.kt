/*
 * A Gson model for one breathalyser reading: a row key, the original timestamp, and the alcohol
 * value and rate read from the JSON fields "b" and "r". All fields are private and start at zero.
 */
package com.evbeno.user.module.services.breathalyser.activity.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import model.BaseModel

class BreathalyserItem : BaseModel() {

    @SerializedName("rowKey")
    @Expose
    private var rowKey = 0L

    @SerializedName("originalTimestamp")
    @Expose
    private var originalTimestamp = 0L

    @SerializedName("b")
    @Expose
    private var alcoholValue = 0

    @SerializedName("r")
    @Expose
    private var alcoholRate = 0F
}
