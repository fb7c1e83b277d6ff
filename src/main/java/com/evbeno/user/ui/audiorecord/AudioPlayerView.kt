/*
 * Plays one audio source with a play/pause button, an elapsed-time label and a progress bar. The
 * button's click listener is swapped between startPlayback and stopPlayback, so it acts as a
 * toggle without reading playbackState. startPlayback builds a fresh MediaPlayer each time and
 * drives the label and bar from a Timer that ticks every 100 ms on its own thread and posts
 * updates to the UI thread. stopPlayback cancels that timer and releases the player. setFile must
 * run first, since the source comes from audioUrl.
 */
package com.evbeno.user.ui.audiorecord

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.evbeno.user.R
import com.evbeno.user.ui.CustomView
import java.io.File
import java.util.Timer
import java.util.TimerTask

class AudioPlayerView : CustomView {

    lateinit var mp: MediaPlayer
    lateinit var ibPlayer: ImageButton
    lateinit var pbAudio: ContentLoadingProgressBar
    lateinit var tvTime: TextView
    private var audioUrl = ""
    lateinit var fileName: File
    var timer: Timer? = null
    val millisInSecond = 1000
    val secondsInMinute = 60

    /**
     * Enum with the two states of the playback lifecycle
     *
     * WAITING_PLAY
     *    The player is waiting to be played
     * PLAYING
     *    The player is currently playing
     * */
    enum class PlaybackState {
        WAITING_PLAY, PLAYING
    }

    private var playbackState: PlaybackState = PlaybackState.WAITING_PLAY

    constructor(context: Context) : super(context) {
        initViews()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    /**
     * This runs from both constructors, so the lateinit views are set before any other method uses
     * them.
     */
    private fun initViews() {
        val view = inflate(context, R.layout.audio_player, this)
        pbAudio = view.findViewById(R.id.pbPlayerLoading)
        ibPlayer = view.findViewById(R.id.ibPlayerButton)
        tvTime = view.findViewById(R.id.tvAudioTime)
        ibPlayer.setOnClickListener {
            startPlayback()
        }
    }

    private fun startPlayback() {
        try {
            tvTime.text = this.resources.getString(R.string.zero_time)
            ibPlayer.background = this.resources.getDrawable(R.drawable.ic_pause_button)
            mp = MediaPlayer()
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp.setDataSource(audioUrl)

            // prepare blocks until the source is ready, and here it runs on the thread that
            // handled the click.
            mp.prepare()
            mp.start()

            mp.setOnCompletionListener {

                stopPlayback()
            }

            ibPlayer.setOnClickListener {
                stopPlayback()
            }

            // A timer left over from an earlier run is reused; stopPlayback sets the field back to
            // null when it cancels it.
            if (timer == null) {
                timer = Timer("AudioTimer")
            }

            // Time played so far, advanced on every tick of the timer
            var elapsedMillis = 0
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // elapsedMillis counts timer ticks, not the player position. It is written on
                    // the timer thread and read in the posted block.
                    elapsedMillis += 100
                    post {
                        // This check skips ticks that were already queued when stopPlayback
                        // cancelled the timer and cleared the field.
                        if (timer != null) {
                            tvTime.text = formatTime(elapsedMillis / millisInSecond)
                            if (mp.duration > 0) {
                                // The bar shows percent of the duration: 1500 ms into a 6000 ms
                                // clip gives 1500 * 100 / 6000 = 25. The duration check prevents
                                // division by zero.
                                pbAudio.progress = elapsedMillis * 100 / mp.duration
                            }
                        }
                    }
                }
            }, 0, 100)

        } catch (e: Exception) {
            // On failure the play icon is restored, and the player is released if one was created.
            Log.e("AudioRecord", "Error playing sound " + e.message)
            ibPlayer.background = this.resources.getDrawable(R.drawable.ic_play_button)
            if (this::mp.isInitialized) mp.release()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A non-null timer means playback was started and not yet stopped, so detaching at that
        // point stops and frees the player.
        if (timer != null) {
            stopPlayback()
        }
    }

    private fun stopPlayback() {
        try {
            // resetProgress reads mp.duration, so it must run before stop and release end the
            // player's use.
            resetProgress()
            ibPlayer.background = this.resources.getDrawable(R.drawable.ic_play_button)
            mp.stop()
            mp.release()

            ibPlayer.setOnClickListener {
                startPlayback()
            }

        } catch (e: Exception) {
            Log.e("AudioRecord", "Error stoping sound " + e.message)
        }
    }

    private fun resetProgress() {
        // The bar stays at 100 only when no timer was running; after a run it is set back to 0
        // below. The label shows the full length: 75000 ms gives formatTime(75), which is 01:15.
        pbAudio.progress = 100
        tvTime.text = formatTime(mp.duration / millisInSecond)
        if(timer!=null) {
            timer?.cancel()
            timer?.purge()
            timer = null

            pbAudio.progress = 0
        }
    }

    /**
     * Formatting time of a media, using Seconds to convert 
     *
     * @param time time to transform
     * */
    private fun formatTime(time: Int): String {
        var scaledTime: String
        // Minutes and seconds are zero-padded to two digits, so 75 gives 1 and 15, shown as 01:15.
        // Minutes of three digits stay unpadded: 6000 s gives 100:00.
        val min = (time / secondsInMinute).toString()
        val seg = (time % secondsInMinute).toString()
        scaledTime = if (min.length == 1) {
            "0$min"
        } else {
            min
        }
        scaledTime += ":"
        scaledTime += if (seg.length == 1) {
            "0$seg"
        } else {
            seg
        }
        return scaledTime
    }

    fun setFile(url: String){
        this.audioUrl = url
        // Starting and then stopping at once prepares the source so resetProgress can show its
        // total length. It also leaves the button in the play state with the bar at 0.
        startPlayback()
        stopPlayback()
    }
}
