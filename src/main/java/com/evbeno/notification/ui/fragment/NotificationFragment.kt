/*
 * Shows the notification list. onCreateView checks four child views and wraps them in
 * FragmentNotificationBinding. setupViews then observes three view model values, sets up the
 * RecyclerView and starts loading only when system notifications are enabled. onResume shows a
 * CheckInFragment dialog while notifications are disabled, unless the preference
 * showNotificationDisabled is true. binding and viewRoot are set only in onCreateView, so
 * setupViews, onResume and getAdapter depend on it having returned.
 */
package com.evbeno.notification.ui.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.anim.RecyclerItemAnimator
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.document.model.LoadState
import app.host.NotificationManagerHelper
import app.notification.listener.EmptyActivityResultCallback
import app.notification.listener.FunctionObserver
import app.notification.listener.NotificationPermissionCallback
import app.notification.listener.NotificationStateHandler
import app.notification.listener.ScrollLoadListener
import app.notification2.NotificationPermissionHandler
import app.ui.BaseFragment
import app.ui.checkin.CheckInFragment
import com.evbeno.notification.R
import com.evbeno.notification.databinding.FragmentNotificationBinding
import com.evbeno.notification.ui.adapter.NotificationAdapter
import com.evbeno.notification.viewmodel.NotificationViewModel
import com.evbeno.user.ui.errorview.ErrorView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationFragment : BaseFragment() {
    lateinit var viewRoot: LinearLayout
    var binding: FragmentNotificationBinding? = null
    val viewModel: NotificationViewModel by viewModels()

    var pendingPermissionRequest = false
    @JvmField var isDialogShown = false

    /**
     * Both launchers are registered while the fragment is being constructed, because
     * registerForActivityResult must be called before the fragment starts.
     */
    val permissionLauncher = registerForActivityResult(
        RequestPermission(),
        NotificationPermissionCallback(this)
    )

    val settingsLauncher = registerForActivityResult(
        StartActivityForResult(),
        EmptyActivityResultCallback()
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_notification, container, false)
        // missingId moves forward before each lookup, so a failure names the first missing view in
        // this order: loadingView, notificationErrorView, rvLoading, rvNotifications.
        var missingId = R.id.loadingView
        val includedView = ViewBindings.findChildViewById<View>(view, R.id.loadingView)
        if (includedView != null) {
            val includedBinding = NotificationPermissionHandler(includedView as LinearLayout)
            val root = view as LinearLayout
            missingId = R.id.notificationErrorView
            val errorView = ViewBindings.findChildViewById<View>(view, R.id.notificationErrorView) as ErrorView?
            if (errorView != null) {
                missingId = R.id.rvLoading
                val progressBar = ViewBindings.findChildViewById<View>(view, R.id.rvLoading) as ProgressBar?
                if (progressBar != null) {
                    missingId = R.id.rvNotifications
                    val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.rvNotifications) as RecyclerView?
                    if (recyclerView != null) {
                        binding = FragmentNotificationBinding(root, includedBinding, errorView, progressBar, recyclerView)
                        // viewRoot is lateinit, and setupViews and onResume read its context.
                        viewRoot = root
                        return viewRoot
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        setTitle(getCleanString(R.string.text_notifications))

        val loadState = viewModel.loadState
        // Each observer wraps a NotificationStateHandler built from this fragment and a different
        // integer, and the fragment itself is the lifecycle owner.
        loadState.observe(this, FunctionObserver(NotificationStateHandler(this, 1)))

        val notifications = viewModel.notifications
        notifications.observe(this, FunctionObserver(NotificationStateHandler(this, 2)))

        val showLoading = viewModel.showLoading
        showLoading.observe(this, FunctionObserver(NotificationStateHandler(this, 3)))

        val notificationBinding = binding!!
        notificationBinding.rvNotifications.apply {
            itemAnimator = RecyclerItemAnimator()
            // Fixed size lets RecyclerView skip a full relayout when the adapter's contents
            // change.
            setHasFixedSize(true)
            // No adapter is attached on the first call, so getAdapter creates a new
            // NotificationAdapter here.
            this.adapter = this@NotificationFragment.getAdapter()
            // The listener gets the binding and the fragment and runs on every scroll change in
            // the view tree.
            viewTreeObserver?.addOnScrollChangedListener(
                ScrollLoadListener(
                    notificationBinding,
                    this@NotificationFragment
                )
            )
        }

        if(NotificationManagerHelper(viewRoot.context).notificationManager.areNotificationsEnabled()) {
            with(viewModel) {
                // Loading runs on the IO dispatcher inside viewModelScope, so it is cancelled when
                // the view model is cleared.
                viewModelScope.launch(Dispatchers.IO) {
                    loadNotifications()
                }
            }
        } else {
            // With notifications off, the load is never started and the loadState observer sees
            // FAIL instead.
            viewModel.loadState.value = LoadState.FAIL
        }
    }

    override fun onResume() {
        super.onResume()
        // This is checked again on every resume, so coming back with notifications still off shows
        // the dialog again.
        val notificationManagerHelper = NotificationManagerHelper(viewRoot.context)
        val notificationsEnabled = notificationManagerHelper.notificationManager.areNotificationsEnabled()
        if(!notificationsEnabled) {
            val preferences: SharedPreferences = app.getStorage().preferences
            // Because the default is false, the dialog keeps appearing until true is stored under
            // this key.
            if(!preferences.getBoolean("showNotificationDisabled", false)) {
                val checkInFragment = CheckInFragment.newInstance(
                    buttonClickListener = NotificationPermissionHandler(this@NotificationFragment),
                    checkBoxCallback = NotificationStateHandler(
                        this@NotificationFragment,
                        0
                    )
                )
                showDialog(checkInFragment)
            }
        }
    }

    /**
     * Returns the attached adapter, or a new one when none is attached; the new one is not
     * attached here. An attached adapter of another type makes the cast throw.
     */
    fun getAdapter(): NotificationAdapter {
        return if(binding!!.rvNotifications.adapter != null) {
            val adapter = binding!!.rvNotifications.adapter
            adapter as NotificationAdapter
        } else {
            val adapter = NotificationAdapter()
            adapter
        }
    }
}
