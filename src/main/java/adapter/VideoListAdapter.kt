package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.consent.ClickCallback
import app.videolist.VideoModel
import com.evbeno.videos.R

/**
 * The downloaded videos of a route, each with its box to pick it; a tick goes to the callback.
 */
class VideoListAdapter(private val callback: ClickCallback) : ListAdapter<VideoModel, VideoListAdapter.Holder>(Diff) {
    /** Set while the select-all box updates every row at once. */
    var isBulkUpdate = false

    fun getSelectedVideos(): List<VideoModel> = currentList.filter { it.isChecked }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.videoName)
        val check: CheckBox = view.findViewById(R.id.videoCheck)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val video = getItem(position)
        holder.name.text = video.videoFile.name
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = video.isChecked
        holder.check.setOnCheckedChangeListener { _, checked ->
            video.isChecked = checked
            callback.onClick()
        }
    }

    private object Diff : DiffUtil.ItemCallback<VideoModel>() {
        override fun areItemsTheSame(oldItem: VideoModel, newItem: VideoModel) = oldItem.videoFile == newItem.videoFile
        override fun areContentsTheSame(oldItem: VideoModel, newItem: VideoModel) = oldItem == newItem
    }
}
