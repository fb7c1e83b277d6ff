/*
 * Sends three chat bot HTTP calls by handing a JsonRequest and a tag string naming the call to
 * App.Q.a().b. Each request puts a Bearer Authorization header built from the token in its request
 * object. Each request routes its outcome to the caller's ApiCallback through companion helpers:
 * success goes to b and errors go to a. Starting a conversation posts with no body, and fetching
 * bot replies is a GET on a URL built from the conversation id. Sending a message posts a JSON
 * body that is built before the request is created.
 */
package com.evbeno.user.data.network.module.chatbot

import com.android.volley.VolleyError
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPoint
import com.evbeno.user.data.network.ApiEndPointHelper
import hs.ApiCallback
import hs.JsonRequest
import org.json.JSONException
import org.json.JSONObject
import s1.ApiResponse

class ChatBotImpl : ChatBotInterface {
    // request method codes: 0 = GET, 1 = POST
    override fun startChatBotConversation(request: ChatBotRequest.StartConversationRequest, apiCallback: ApiCallback)=
        App.Q.a().b(object : JsonRequest(1, ApiEndPoint.BOT_CREATE_CONVERSATION_URL, null, { apiResponse -> forwardStartConversationSuccess(apiCallback, apiResponse) },
            { volleyError -> forwardStartConversationError(apiCallback, volleyError) }) {
            // Returns a fresh map in place of the default headers, so Authorization is the only
            // header this request sends.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers.put("Authorization", "Bearer ".plus(request.botToken))
                return headers
            }
    },"startChatBotConversation")

    /**
     * The six helpers have the same body: each success helper passes the ApiResponse (possibly
     * null) to ch.b, and each error helper passes the VolleyError to ch.a.
     */
    companion object {
        private fun forwardStartConversationSuccess(ch: ApiCallback, response: ApiResponse?) {
            ch.b(response)
        }

        private fun forwardStartConversationError(ch: ApiCallback, volleyError: VolleyError?) {
            ch.a(volleyError)
        }

        private fun forwardBotResponseSuccess(ch: ApiCallback, response: ApiResponse?) {
            ch.b(response)
        }

        private fun forwardBotResponseError(ch: ApiCallback, volleyError: VolleyError?) {
            ch.a(volleyError)
        }

        private fun forwardSendMessageSuccess(ch: ApiCallback, response: ApiResponse?) {
            ch.b(response)
        }

        private fun forwardSendMessageError(ch: ApiCallback, volleyError: VolleyError?) {
            ch.a(volleyError)
        }
    }

    override fun getBotResponse(request: ChatBotRequest.GetChatBotRequest, apiCallback: ApiCallback) {
        // The conversation id selects the URL through ApiEndPointHelper, and request.token is used
        // for the header, not a bot token.
        App.Q.a().b(object : JsonRequest(0, ApiEndPointHelper.getBotResponse(request.conversationId), null, { apiResponse -> forwardBotResponseSuccess(apiCallback, apiResponse) },
            { volleyError -> forwardBotResponseError(apiCallback, volleyError) }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = java.util.HashMap<String, String>()
                headers.put("Authorization", "Bearer ".plus(request.token))
                return headers
            }
        }, "getBotResponse")
    }

    override fun sendMessageToBot(request: ChatBotRequest.SendMessageRequest, apiCallback: ApiCallback) {

        // The body is built once, outside the request, so getBody and getHeaders both read the
        // same string. The sender id is always "user1". A JSONException is only printed, so the
        // request is still sent with whatever fields were added before it.
        var jsonObject = JSONObject();
        try {
            jsonObject.put("type", "message");
            jsonObject.put("text", request.chatMessage.message);
            jsonObject.put("from", JSONObject().put("id", "user1"));
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        val requestBody: String = jsonObject.toString();

        App.Q.a().b(object : JsonRequest(1, ApiEndPointHelper.getSendMessageToBot(request.conversationId), null, { apiResponse -> forwardSendMessageSuccess(apiCallback, apiResponse) },
            { volleyError -> forwardSendMessageError(apiCallback, volleyError) }) {

            // UTF-8 encoding means the byte count can exceed the character count: a text of "hé"
            // adds 3 bytes to the body, not 2.
            override fun getBody(): ByteArray {
                return requestBody.toByteArray(Charsets.UTF_8)
            }

            override fun getBodyContentType(): String {
                return "application/json"
            }

            override fun getHeaders(): MutableMap<String, String> {
                val headers = java.util.HashMap<String, String>()
                headers.put("Authorization", "Bearer ".plus(request.token))
                try {
                    // Content-Length is taken from the same encoded bytes that getBody returns, so
                    // the header matches the body that is sent.
                    val body = getBody()
                    headers["Content-Length"] = body.size.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return headers
            }
        }, "sendMessageToBot")
    }
}
