/*
 * Adds a nullable optionsShown flag to the notifications response, mapped by Gson under that JSON
 * name and false by default.
 */
package com.evbeno.user.module.user.notifications.fragment.notifications.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.module.notifications.model.NotificationsResponse

class Notification : NotificationsResponse() {
    @Expose
    @SerializedName("optionsShown")
    var optionsShown: Boolean? = false
}
