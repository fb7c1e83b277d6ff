package video.player

import android.graphics.Bitmap
import android.view.View
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.O_2
import com.evbeno.videoplayer.HelloVideoView

class SeekBarPreviewListener(
    private val videoView: HelloVideoView,
) : O_2 {
    override fun a(
        timeBar: DefaultTimeBar,
        position: Long,
    ) {
        videoView.player?.Q(false)
    }

    override fun c(
        timeBar: DefaultTimeBar,
        position: Long,
        canceled: Boolean,
    ) {
        videoView.player?.Q(true)
        videoView.preview.visibility = View.GONE
    }

    override fun g(
        timeBar: DefaultTimeBar,
        position: Long,
    ) {
        videoView.player?.let { it.i(it.t(), position, false) }
        videoView.preview.visibility = View.VISIBLE
        // Example: width 1000, position 30000, duration 120000 gives 250. With a preview 200 wide
        // that becomes 150, clamped to 0..800.
        val screenWidth = videoView.playerView.width
        // Both values are scaled by 1000, which cancels out in the ratio below.
        val durationMillis = (videoView.player?.A() ?: 0L) * 1000
        val positionMillis = (videoView.player?.v() ?: 0L) * 1000
        // A zero duration would divide by zero.
        if (durationMillis > 0) {
            var frame: Bitmap? = null
            try {
                val currentMediaItem = videoView.player?.let { player ->
                    val timeline = player.x()
                    // An empty timeline gives no media item, so the data source becomes null.
                    if (timeline.p()) null else {
                        timeline.m(
                            player.t(),
                            player.a,
                            0L,
                        ).c
                    }
                }
                videoView.metadataRetriever.setDataSource(videoView.context, currentMediaItem?.b?.a)
                frame = videoView.metadataRetriever.getFrameAtTime(positionMillis)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            videoView.imgPreview.setImageBitmap(frame)
            var thumbnailViewX = screenWidth * positionMillis / durationMillis
            thumbnailViewX -= (videoView.preview.width / 2).toLong()
            thumbnailViewX =
                thumbnailViewX.toFloat().coerceIn(
                    0F,
                    (screenWidth - videoView.preview.width).toFloat(),
                ).toLong()
            videoView.preview.x = thumbnailViewX.toFloat()
        }
    }
}
