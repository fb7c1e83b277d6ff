/*
 * Holds the reply that opens a conversation, with the token and stream address Gson reads from the
 * JSON keys.
 */
package com.evbeno.user.data.network.module.chatbot.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class ConversationResponse : BaseResponse<ConversationResponse>() {

    @Expose
    @SerializedName("conversationId")
    var conversationId: String? = null

    @Expose
    @SerializedName("referenceGrammarId")
    var referenceGrammarId: String? = null

    @Expose
    @SerializedName("token")
    var token: String? = null

    /**
     * The snake_case key maps onto a camelCase field and is kept as a string, so it must be parsed
     * before any arithmetic.
     */
    @Expose
    @SerializedName("expires_in")
    var expiresIn: String? = null

    @Expose
    @SerializedName("streamUrl")
    var streamUrl: String? = null
}
