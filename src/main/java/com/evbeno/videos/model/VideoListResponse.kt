package com.evbeno.videos.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The dash-cam's reply to VIDEO_LIST: an error, or its firmware's build time and the names of the
 * route's videos.
 */
class VideoListResponse {
    @Expose
    @SerializedName("messageType")
    var messageType: String? = null

    @Expose
    @SerializedName("error")
    var error: String? = null

    @Expose
    @SerializedName("videoInfo")
    var videoInfo: VideoInfo? = null

    fun hasError(): Boolean = !error.isNullOrEmpty()

    class VideoInfo {
        @Expose
        @SerializedName("timestamp")
        var timestamp: Long? = null

        @Expose
        @SerializedName("videos")
        var videos: ArrayList<Any>? = null
    }

    override fun toString() = "VideoListResponse(error=$error, videos=${videoInfo?.videos})"
}
