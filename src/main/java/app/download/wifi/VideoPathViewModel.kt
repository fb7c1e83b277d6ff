package app.download.wifi

import android.os.Bundle
import androidx.navigation.NavArgs

/** VideoPreviewFragment's arguments: the folder of the exported videos to preview. */
data class VideoPathViewModel(val downloadedVideo: String) : NavArgs {
    fun path(): String = downloadedVideo

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoPathViewModel = VideoPathViewModel(
            bundle.getString("downloadedVideo") ?: throw IllegalArgumentException("Required argument \"downloadedVideo\" is missing")
        )
    }
}
