/*
 * Defines the three chat bot calls; each one takes a request object and reports its result through
 * the given ApiCallback instead of returning a value.
 */
package com.evbeno.user.data.network.module.chatbot

import hs.ApiCallback

interface ChatBotInterface {
    fun startChatBotConversation(request: ChatBotRequest.StartConversationRequest, apiCallback: ApiCallback)
    fun getBotResponse(request: ChatBotRequest.GetChatBotRequest, apiCallback: ApiCallback)
    fun sendMessageToBot( request: ChatBotRequest.SendMessageRequest, apiCallback: ApiCallback)
}
