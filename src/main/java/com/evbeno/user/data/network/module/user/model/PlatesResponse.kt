/*
 * Wraps the plates string list under the same key LoginInfoResponse uses; it is null when the key
 * is absent.
 */
package com.evbeno.user.data.network.module.user.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class PlatesResponse : BaseResponse<PlatesResponse>(){
    @Expose
    @SerializedName("plates")
    var plates: List<String>? = null
}
