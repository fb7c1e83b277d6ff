/*
 * Wraps a batch of activities and a watermark read by Gson.
 */
package com.evbeno.user.data.network.module.chatbot.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import base.BaseModel

class BotResponse: BaseModel(){

        @Expose
        @SerializedName("activities")
        var activityList: List<Activity>? = null

        /**
         * Long? lets a missing watermark stay null instead of zero.
         */
        @Expose
        @SerializedName("watermark")
        var watermark: Long? = null

}
