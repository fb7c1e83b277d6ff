/*
 * Plays every file found in a folder whose path comes from navigation arguments. setupViews runs
 * loadVideos, which lists the folder, wraps each file as a VideoModel, turns them into file URIs
 * and hands them to the player view with its fullscreen handlers. onResume starts the first item
 * when any were loaded, and onPause and onStop release the player.
 */
package com.evbeno.videos.fragment

import com.evbeno.videos.R
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.download.wifi.VideoPathViewModel
import app.download.wifi.VideoPreviewFullscreenAction
import app.download.wifi.FragmentArgumentsProvider
import app.ui.BaseFragment
import androidx.viewbinding.ViewBindings
import app.video.FragmentVideoPreviewBinding
import app.videolist.VideoModel
import app.videos.ui.DeferredViewAction
import androidx.navigation.NavArgsLazy
import app.logging.logTag
import com.evbeno.videoplayer.HelloVideoView
import java.io.File

class VideoPreviewFragment : BaseFragment() {
    /**
     * Filled by loadVideos and read by onResume to decide whether there is anything to play.
     */
    val videoItems = ArrayList<VideoModel>()
    /**
     * Assigned in loadVideos; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var downloadedVideo: File

    private var binding: FragmentVideoPreviewBinding? = null
    /**
     * Built lazily from the fragment's arguments on first access, which happens in loadVideos.
     */
    private val viewModel: VideoPathViewModel by NavArgsLazy(VideoPathViewModel::class) {
        FragmentArgumentsProvider(5, this)() as Bundle
    }

    override fun onCreateView(inflater: LayoutInflater, vg: ViewGroup?, b: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_video_preview, vg, false)
        val playerView = ViewBindings.findChildViewById<HelloVideoView>(root, R.id.playerView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.playerView)
            )
        binding = FragmentVideoPreviewBinding(root as ConstraintLayout, playerView)
        return root
    }

    override fun setupViews() {
        loadVideos()
    }

    override fun onResume() {
        super.onResume()
        // If the folder was empty or missing, nothing was set on the player, so nothing is
        // started.
        if (videoItems.isNotEmpty()) {
            binding!!.playerView.playItemAt(0)
        }
    }

    private fun loadVideos() {
        downloadedVideo = File(viewModel.path())

        // listFiles returns null when the path is not a readable directory; comparing with true
        // treats both null and an empty array as the empty case.
        if (downloadedVideo.listFiles()?.isNotEmpty() == true) {
            // listFiles gives no guaranteed order, so the playing order follows whatever order the
            // file system returns.
            downloadedVideo.listFiles()!!.forEach { videoFile ->
                videoItems.add(VideoModel(videoFile))
            }

            val v = mutableListOf<Uri>()
            videoItems.forEach { v.add(Uri.fromFile(it.videoFile)) }

            configureExoPlayer(v)
        } else Log.e(logTag(this), "folder vacío")
    }

    private fun configureExoPlayer(videos: MutableList<Uri>) {
        // The player receives its own ArrayList copy of the URI list.
        binding!!.playerView.setVideos(ArrayList(videos))

        binding!!.playerView.apply {
            setOnFullScreenClickListener(
                VideoPreviewFullscreenAction(this, this@VideoPreviewFragment)
            )
            // The exit-fullscreen click builds a DeferredViewAction for this fragment and invokes
            // it at once.
            setOnExitFullscreenClickListener { DeferredViewAction(this@VideoPreviewFragment, 3)() }
        }
    }

    override fun onPause() {
        super.onPause()
        // The player is released when the fragment leaves the foreground; onResume only calls
        // playItemAt again.
        binding!!.playerView.releasePlayer()
    }

    override fun onStop() {
        super.onStop()
        binding!!.playerView.releasePlayer()
    }
}
