/*
 * Pauses playback while the user scrubs the time bar and shows a card with the video frame at the
 * scrub position. When scrubbing stops, even if canceled, it resumes playback and hides the card.
 */
package video.player

import android.graphics.Bitmap
import android.view.View
import androidx.media3.common.Timeline
import androidx.media3.ui.TimeBar
import com.evbeno.videoplayer.HelloVideoView

class SeekBarPreviewListener(
    private val videoView: HelloVideoView,
) : TimeBar.OnScrubListener {
    override fun onScrubStart(
        timeBar: TimeBar,
        position: Long,
    ) {
        videoView.player?.playWhenReady = false
    }

    override fun onScrubStop(
        timeBar: TimeBar,
        position: Long,
        canceled: Boolean,
    ) {
        videoView.player?.playWhenReady = true
        videoView.cardView.visibility = View.GONE
    }

    override fun onScrubMove(
        timeBar: TimeBar,
        position: Long,
    ) {
        // Seeking on every move makes currentPosition below follow the thumb.
        videoView.player?.let { it.seekTo(it.currentMediaItemIndex, position) }
        videoView.cardView.visibility = View.VISIBLE
        val screenWidth = videoView.playerView.width
        // Both values are milliseconds times 1000, which is microseconds, the unit getFrameAtTime
        // takes. A duration of 0 or less skips the preview, but the card stays visible.
        val durationMillis = (videoView.player?.duration ?: 0L) * 1000
        val positionMillis = (videoView.player?.currentPosition ?: 0L) * 1000
        if (durationMillis > 0) {
            var frame: Bitmap? = null
            try {
                // This is null when the timeline is empty; otherwise it is the media item of the
                // current window.
                val currentMediaItem = videoView.player?.let { player ->
                    val timeline = player.currentTimeline
                    if (timeline.isEmpty) null else {
                        timeline.getWindow(
                            player.currentMediaItemIndex,
                            Timeline.Window(),
                            0L,
                        ).mediaItem
                    }
                }
                videoView.metadataRetriever.setDataSource(videoView.context, currentMediaItem?.localConfiguration?.uri)
                frame = videoView.metadataRetriever.getFrameAtTime(positionMillis)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If fetching the frame failed, frame is null and the thumbnail is cleared.
            videoView.thumbnail.setImageBitmap(frame)
            // Centers the card on the thumb, then clamps it inside the view. For example, width
            // 1000, position 30 s and duration 120 s give 250; a 200-wide card shifts it to 150,
            // and the allowed range is 0 to 800.
            var thumbnailViewX = screenWidth * positionMillis / durationMillis
            thumbnailViewX -= (videoView.cardView.width / 2).toLong()
            thumbnailViewX =
                thumbnailViewX.toFloat().coerceIn(
                    0F,
                    (screenWidth - videoView.cardView.width).toFloat(),
                ).toLong()
            videoView.cardView.x = thumbnailViewX.toFloat()
        }
    }
}
