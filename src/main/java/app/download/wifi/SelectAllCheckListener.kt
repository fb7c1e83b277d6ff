/*
 * Handles the select-all checkbox by setting every video's isChecked to the box state, enabling
 * the action button only while checked, and refreshing the list and summary.
 */
package app.download.wifi

import android.widget.CompoundButton
import app.video.FinishVideoBinding
import app.video.adapter.VideoDiffCallback
import app.videolist.VideoModel
import androidx.recyclerview.widget.DiffUtil
import com.evbeno.videos.fragment.FinishVideoFragment

class SelectAllCheckListener(
    val binding: FinishVideoBinding,
    val fragment: FinishVideoFragment,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        binding.run {
            actionButton.isEnabled = isChecked

            val list = fragment.videos
            val adapter = fragment.adapter

            // mapIndexed changes each model in place and notifies its row, so updated holds the
            // same objects as fragment.videos.
            val updated: List<VideoModel> = list.mapIndexed { i, video ->
                video.isChecked = isChecked
                adapter.notifyItemChanged(i)
                video
            }

            val diffResult = DiffUtil.calculateDiff(VideoDiffCallback(adapter, updated))
            // The flag is set before the diff is dispatched so the adapter sees it while it
            // applies these updates.
            adapter.isBulkUpdate = true
            diffResult.dispatchUpdatesTo(adapter)
        }

        fragment.updateSummary()
    }
}
