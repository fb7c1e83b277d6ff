/*
 * Gson model for one notification entry from the server. Every field stays null when the JSON
 * lacks it, and date turns timestampOriginal into a display string.
 */
package com.evbeno.user.data.network.module.notifications.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class NotificationsResponse: BaseResponse<NotificationsResponse>(){

    /**
     * Computed on each read. A null timestampOriginal gives the placeholder; otherwise the epoch
     * milliseconds are formatted in the default time zone, e.g. 0 in UTC gives 01/01/1970.
     */
    val date: String
        get() = if (timestampOriginal == null)
            "--.--"
        else{
            val dt = DateTime(timestampOriginal as Long)
            DateTimeFormat.forPattern("dd/MM/yyyy").print(dt)
        }

    @SerializedName("archived")
    @Expose
    var archived: Boolean? = null
    @SerializedName("blackboxId")
    @Expose
    var blackboxId: String? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("partitionKey")
    @Expose
    var partitionKey: String? = null
    @SerializedName("read")
    @Expose
    var read: Boolean? = null
    @SerializedName("rowKey")
    @Expose
    var rowKey: String? = null
    @SerializedName("timestamp")
    @Expose
    var timestamp: String? = null
    @SerializedName("timestampOriginal")
    @Expose
    var timestampOriginal: Long? = null
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("type")
    @Expose
    var type: String? = null

}
