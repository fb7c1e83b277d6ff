/*
 * Holds one chat activity as Gson reads it from JSON: each @SerializedName key fills the matching
 * nullable var, and a key missing from the payload leaves its field null.
 */
package com.evbeno.user.data.network.module.chatbot.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import base.BaseModel

class Activity: BaseModel() {

    /**
     * Both timestamps are kept as raw strings, with no date parsing here, so any comparison or
     * formatting needs a parse step first.
     */
    @Expose
    @SerializedName("timestamp")
    var timestamp: String? = null

    @Expose
    @SerializedName("channelId")
    var channelId: String? = null

    @Expose
    @SerializedName("from")
    var from: From? = null

    @Expose
    @SerializedName("conversation")
    var conversation: Conversation? = null

    @Expose
    @SerializedName("id")
    var id: String? = null

    @Expose
    @SerializedName("localTimestamp")
    var localTimestamp: String? = null

    @Expose
    @SerializedName("text")
    var text: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("replyToId")
    var replyToId: String? = null

    @Expose
    @SerializedName("inputHint")
    var inputHint: String? = null
}
