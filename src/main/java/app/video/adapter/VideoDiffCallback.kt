package app.video.adapter

import adapter.VideoListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.videolist.VideoModel

/** What changed between the adapter's videos and the updated list (the select-all box). */
class VideoDiffCallback(private val adapter: VideoListAdapter, private val updated: List<VideoModel>) : DiffUtil.Callback() {
    override fun getOldListSize() = adapter.currentList.size
    override fun getNewListSize() = updated.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        adapter.currentList[oldItemPosition].videoFile == updated[newItemPosition].videoFile
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        adapter.currentList[oldItemPosition] == updated[newItemPosition]
}
