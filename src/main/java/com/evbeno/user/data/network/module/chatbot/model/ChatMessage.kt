/*
 * Chat line built in app code; only getIdObject turns it into JSON.
 */
package com.evbeno.user.data.network.module.chatbot.model

import base.BaseModel

import org.json.JSONObject

class ChatMessage: BaseModel(){

    var id: String? = null
    var message: String? = null
    var me: Boolean = false
    var date: String? = null

    /**
     * A null id is written as an empty value, so "a1" gives {"id":"a1"}. A thrown exception gives
     * an empty string.
     */
    fun getIdObject(): String{
        var idObj = ""
        try {
            idObj = JSONObject().put("id", id ?: "").toString()
        }catch (e: Exception){
            e.printStackTrace()
        }
        return idObj
    }
}
