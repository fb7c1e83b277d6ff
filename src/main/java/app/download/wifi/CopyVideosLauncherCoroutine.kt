/*
 * Runs copyVideosCoroutine on Dispatchers.IO so the file copying stays off the caller's thread,
 * passing replace as fromDownloaded.
 */
package app.download.wifi

import com.evbeno.videos.fragment.FinishVideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun copyVideosLauncherCoroutine(replace: Boolean, fragment: FinishVideoFragment) {
    withContext(Dispatchers.IO) {
        copyVideosCoroutine(replace, fragment)
    }
}
