/*
 * Waits two seconds, then navigates the fragment to the video list destination, passing the video
 * folder as its argument.
 */
package app.download.wifi

import androidx.navigation.fragment.findNavController
import com.evbeno.videos.fragment.DownloadVideoFragment
import com.evbeno.videos.fragment.DownloadVideoFragmentDirections
import kotlinx.coroutines.delay

/** Navega tras un pequeño retardo usando corrutinas */
class DelayedNavigationCoroutine(
    private val fragment: DownloadVideoFragment,
    private val videoFolder: String
) {
    suspend fun run() {
        // The delay suspends without blocking, so cancelling the calling scope first skips the
        // navigation.
        delay(2000L)
        val toVideoList = DownloadVideoFragmentDirections
            .actionDownload2ToNavigationRecyclerView2(videoFolder)
        fragment.findNavController().navigate(toVideoList)
    }
}
