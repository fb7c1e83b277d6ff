/*
 * Handles observed values for the notification fragment by kind. Kind 0 stores the
 * disabled-notifications flag in preferences, and kind 1 switches between the loading, list and
 * error views. Kind 2 submits a notification list and marks the notifications read, and any other
 * kind toggles the bottom loading indicator. Each branch casts data to the type it expects, so a
 * kind paired with the wrong value type throws.
 */
package app.notification.listener

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.document.model.LoadState
import com.evbeno.notification.ui.fragment.NotificationFragment
import kotlin.jvm.internal.Lambda
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationStateHandler(
    private val fragment: NotificationFragment,
    private val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (kind) {
            // apply writes asynchronously; the cast throws if data is not a Boolean.
            0 -> fragment.app.getStorage().preferences.edit().putBoolean("showNotificationDisabled", data as Boolean).apply()
            1 -> {
                val state = data as LoadState
                if (state == LoadState.LOADING) {
                    val binding = fragment.binding!!
                    binding.loadingView.root.visibility = View.VISIBLE
                    binding.rvNotifications.visibility = View.GONE
                    binding.notificationErrorView.visibility = View.GONE
                } else if (state == LoadState.SUCCESS) {
                    val binding = fragment.binding!!
                    binding.loadingView.root.visibility = View.GONE
                    binding.rvNotifications.visibility = View.VISIBLE
                    binding.notificationErrorView.visibility = View.GONE
                } else {
                    val binding = fragment.binding!!
                    binding.loadingView.root.visibility = View.GONE
                    binding.rvNotifications.visibility = View.GONE
                    binding.notificationErrorView.visibility = View.VISIBLE
                }
            }
            2 -> {
                val notifications = data as List<*>
                // The flag is set by ScrollLoadListener when the list reaches the bottom; the
                // delayed scroll is queued before the new list below is submitted.
                if (fragment.pendingPermissionRequest) {
                    // Scrolls once the new items have been laid out
                    fragment.lifecycleScope.launch {
                        delay(200.milliseconds)
                        val binding = fragment.binding!!
                        val layoutManager = fragment.binding!!.rvNotifications.layoutManager as LinearLayoutManager
                        binding.rvNotifications.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition())
                        // Cleared only after the delay, so each list update that arrives within
                        // the 200 ms window launches another scroll.
                        fragment.pendingPermissionRequest = false
                    }
                }
                fragment.getAdapter().submitList(notifications)
                val viewModel = fragment.viewModel
                // Runs on the IO dispatcher in the view model's scope after each list delivery,
                // not in the fragment's lifecycle scope.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.markNotificationsAsRead()
                }
            }
            else -> {
                val isLoading = data as Boolean
                fragment.binding!!.rvLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }
    }
}
