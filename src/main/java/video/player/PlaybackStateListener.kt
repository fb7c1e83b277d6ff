/*
 * Logs each player state change, and on ready or ended it switches the overlay buttons: ready
 * shows only pause, and ended shows only rewind.
 */
package video.player

import android.util.Log
import androidx.media3.common.Player
import android.view.View
import com.evbeno.videoplayer.HelloVideoView

class PlaybackStateListener(
    private val videoView: HelloVideoView,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        var stateString: String
        // Numbers 1 to 4 are the media3 Player states idle, buffering, ready and ended; idle and
        // buffering leave the buttons as they are.
        when (playbackState) {
            1 -> {
                stateString = "ExoPlayer.STATE_IDLE-"
            }

            2 -> {
                stateString = "ExoPlayer.STATE_BUFFERING-"
            }

            3 -> {
                stateString = "ExoPlayer.STATE_READY-"
                videoView.btnRewind.visibility = View.GONE
                videoView.btnPlay.visibility = View.GONE
                videoView.btnPause.visibility = View.VISIBLE
            }

            4 -> {
                stateString = "ExoPlayer.STATE_ENDED-"
                videoView.btnRewind.visibility = View.VISIBLE
                videoView.btnPlay.visibility = View.GONE
                videoView.btnPause.visibility = View.GONE
            }

            else -> stateString = "UNKNOWN_STATE-"
        }
        // Unrecognized states are still logged, as UNKNOWN_STATE.
        Log.d("playbackState", "changed state to $stateString")
    }
}
