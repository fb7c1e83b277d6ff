/*
 * Holds a video file together with a mutable checked flag.
 */
package app.videolist

import java.io.File

class VideoModel(val videoFile: File) {
    var isChecked: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoModel) return false

        if (videoFile != other.videoFile) return false
        // Equality and hash both include isChecked, so toggling it changes them; an instance
        // already in a hash-based set or used as a map key is then not found by lookup.
        if (isChecked != other.isChecked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoFile.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoModel(videoFile=$videoFile, isChecked=$isChecked)"
    }
}
