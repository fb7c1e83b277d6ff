/*
 * Reacts to scroll changes in the notification view tree. Each callback swaps in a fresh
 * NotificationScrollListener. When the fragment's dialog flag is set and the list cannot scroll
 * further down, it marks a pending scroll, posts the loading state and may load more items, then
 * clears the flag.
 */
package app.notification.listener

import android.util.Log
import android.view.ViewTreeObserver
import androidx.lifecycle.viewModelScope
import com.evbeno.notification.databinding.FragmentNotificationBinding
import com.evbeno.notification.ui.fragment.NotificationFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScrollLoadListener(
    private val binding: FragmentNotificationBinding,
    private val fragment: NotificationFragment
) : ViewTreeObserver.OnScrollChangedListener {
    private var lastScrollListener: NotificationScrollListener? = null

    override fun onScrollChanged() {
        val scrollListener = NotificationScrollListener(fragment)
        // Removing the previous listener keeps only one attached, because a new one is created on
        // every scroll change.
        lastScrollListener?.let { binding.rvNotifications.removeOnScrollListener(it) }
        binding.rvNotifications.addOnScrollListener(scrollListener)
        lastScrollListener = scrollListener

        if (fragment.isDialogShown) {
            if (!binding.rvNotifications.canScrollVertically(1)) {
                fragment.pendingPermissionRequest = true
                val viewModel = fragment.viewModel
                Log.e(viewModel.tag, "hasMoreItems: " + viewModel.paginator.isComplete())
                viewModel.showLoading.postValue(viewModel.paginator.isComplete())
                if (viewModel.paginator.isComplete()) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.loadMoreItems()
                    }
                }
            }
            fragment.isDialogShown = false
        }
    }
}
