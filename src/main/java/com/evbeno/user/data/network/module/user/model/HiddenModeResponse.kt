/*
 * Exposes the integer hiddenMode JSON field as a Boolean.
 */
package com.evbeno.user.data.network.module.user.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class HiddenModeResponse : BaseResponse<HiddenModeResponse>(){
    @Expose
    @SerializedName("hiddenMode")
    private var hiddenModeValue: Int? = null

    /**
     * The getter never yields null: an absent value or 0 gives false, any other value such as 2
     * gives true, and setting null throws.
     */
    var hiddenMode: Boolean?
        get() = hiddenModeValue != null && hiddenModeValue != 0
        set(b) {
            this.hiddenModeValue = if (b!!) 1 else 0
        }
}
