/*
 * A Gson model for a video: videoId comes from the JSON field "videoId", and isChecked is a local
 * flag with no Gson annotations.
 */
package com.evbeno.user.module.metrics.video.fragment.video.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import model.BaseModel

class Video : BaseModel() {
    @SerializedName("videoId")
    @Expose
    var videoId: String? = null
    var isChecked: Boolean = false
    override fun toString(): String {
        return "Video(videoId=$videoId, isCheked=$isChecked)"
    }
}
