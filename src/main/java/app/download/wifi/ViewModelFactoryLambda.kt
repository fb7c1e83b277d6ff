/*
 * Works in one of two ways, chosen by kind. Kinds 0 to 2 resolve a lazily supplied
 * ViewModelStoreOwner and return a view model factory. Any other kind starts the job for the
 * download item that follows fileName.
 */
package app.download.wifi

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.video2.nextItemJob
import com.evbeno.videos.fragment.DownloadVideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelFactoryLambda(
    val fragment: Fragment,
    val arg: Any?,
    val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {

        return when (kind) {
            0, 1, 2 -> {
                // The owner's own factory wins; the fragment's default factory is the fallback.
                ((arg as Lazy<*>).value as ViewModelStoreOwner).let {
                    if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelProviderFactory else null
                }
                    ?: fragment.defaultViewModelProviderFactory
            }
            else -> {
                val viewModel = (fragment as DownloadVideoFragment).downloadViewModel
                val fileName = arg as String

                // For example, a fileName at index 2 gives i = 3, and a name missing from
                // videoList gives indexOf -1, so i = 0.
                val i = viewModel.videoList.indexOf(fileName) + 1

                // The job runs in viewModelScope on the IO dispatcher, so it is tied to the view
                // model rather than to the fragment's view.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    nextItemJob(i, viewModel)
                }
                // Unit is returned because this branch has no value of its own to give back as
                // Any?.
                Unit
            }
        }
    }
}
