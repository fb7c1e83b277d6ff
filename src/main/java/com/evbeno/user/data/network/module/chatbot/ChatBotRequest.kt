/*
 * Nested request holders for the chat bot calls. Only StartConversationRequest carries Gson
 * annotations. The other two are plain holders whose token and conversation id are used to build
 * headers and URLs.
 */
package com.evbeno.user.data.network.module.chatbot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.module.chatbot.model.ChatMessage
import ed.BaseModel

class ChatBotRequest : BaseModel() {

    class StartConversationRequest(
        @Expose
        @SerializedName("botToken")
        var botToken: String)

    class GetChatBotRequest(val token: String,
                            val conversationId: String)

    class SendMessageRequest(val token: String,
                             val conversationId: String,
                             val chatMessage: ChatMessage)
}
