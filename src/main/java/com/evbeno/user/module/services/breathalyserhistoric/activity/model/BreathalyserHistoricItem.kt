/*
 * Holds one breathalyser history record that Gson fills from rowKey, originalTimestamp and
 * breathalyser, each read through its own getter.
 */
package com.evbeno.user.module.services.breathalyserhistoric.activity.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ed.BaseModel

class BreathalyserHistoricItem : BaseModel() {

    @SerializedName("rowKey")
    @Expose
    private var rowKey: Long = 0

    @SerializedName("originalTimestamp")
    @Expose
    private var originalTimestamp: Long = 0

    /**
     * Carries no Gson annotations; it is a public float that callers read and write directly as a
     * field.
     */
    @JvmField
    var extra: Float = 0F

    @SerializedName("breathalyser")
    @Expose
    private var breathalyser: String = ""

    fun getBreathalyser(): String {
        return breathalyser
    }

    fun getOriginalTimestamp(): Long {
        return originalTimestamp
    }

    fun getRowKey(): Long {
        return rowKey
    }

}
