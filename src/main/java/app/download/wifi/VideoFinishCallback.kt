/*
 * Shared result callback where kind decides how arg is read and which fragment target must be.
 * Kind 0 takes the options dialog's Boolean, shows the progress dialog and starts the export job.
 * Kind 1 fills the route header from a RouteVideoInfo. Any other kind takes a path, resets the
 * download view model and runs a delayed navigation.
 */
package app.download.wifi

import com.evbeno.user.base.model.response.RouteVideoInfo
import com.evbeno.videos.R
import com.evbeno.videos.fragment.DownloadVideoFragment
import com.evbeno.videos.fragment.FinishVideoFragment
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.BaseFragment
import androidx.lifecycle.lifecycleScope
import app.helpers.DateUtils

class VideoFinishCallback(
    val target: BaseFragment,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {

        when (kind) {
            0 -> {
                val boolean = arg as Boolean
                target as FinishVideoFragment
                // The progress dialog goes up before the job starts, and CancelScopeAction
                // dismisses it if cancelling fails.
                target.showDialog(target.progressDialog)

                // The job is kept in target.scope so CancelScopeAction can cancel it, and the
                // export (which reads target.scope when it ends) starts only once it is kept.
                target.scope = target.lifecycleScope.launch(start = CoroutineStart.LAZY) {
                    copyVideosLauncherCoroutine(replace = boolean, target)
                }
                target.scope.start()
            }
            1 -> {
                val info = arg as RouteVideoInfo
                target as FinishVideoFragment
                val binding = target.binding!!

                // dateText keeps the formatted date on the fragment while the header view shows
                // the same string.
                target.dateText =
                    DateUtils.formatTimestamp("dd-MM-yyyy", info.getSelectedTimeStampStart())
                        .also {
                            binding.routeInfo.dateView.text = it
                        }

                DateUtils.formatTimestamp("HH:mm", info.getSelectedTimeStampStart()).also {
                    binding.routeInfo.timeView.text = it
                }
                // A null origin or destination address falls back to a string resource, so
                // fromText and toText are never null.
                target.fromText = info.getOriginAddress() ?: target.getString(R.string.helo_uxgroup_hal_dp_lwe)
                target.toText = info.getDestinationAddress() ?: target.getString(R.string.helo_uxgroup_hal_dp_lwf)

                target.fromText.also { binding.routeInfo.originView.text = it }
                target.toText.also { binding.routeInfo.destinationView.text = it }
            }
            else -> {
                val path = arg as String
                // Any kind other than 0 and 1 needs a DownloadVideoFragment, or this cast throws.
                target as DownloadVideoFragment

                target.downloadViewModel.reset()

                // The launch is tied to lifecycleScope, so the delayed navigation is cancelled if
                // the fragment's lifecycle ends first.
                target.lifecycleScope.launch(Dispatchers.Main) {
                    DelayedNavigationCoroutine(target, path).run()
                }
            }
        }
    }
}
