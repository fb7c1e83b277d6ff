package com.evbeno.videos.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evbeno.videos.R

/** Where DownloadVideoFragment goes: the downloaded videos of the route (their folder). */
object DownloadVideoFragmentDirections {
    fun actionDownload2ToNavigationRecyclerView2(folderPath: String): NavDirections = object : NavDirections {
        override val actionId = R.id.action_download2_to_navigation_recycler_view2
        override val arguments = Bundle().apply { putString("folderPath", folderPath) }
    }
}
