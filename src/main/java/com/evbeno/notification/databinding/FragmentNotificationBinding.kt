package com.evbeno.notification.databinding

import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.notification2.NotificationPermissionHandler
import com.evbeno.user.ui.errorview.ErrorView

/** The inbox: the loading view, the error (or empty) view, the next page's footer and the list. */
class FragmentNotificationBinding(
    val root: LinearLayout,
    val loadingView: NotificationPermissionHandler,
    val notificationErrorView: ErrorView,
    val rvLoading: ProgressBar,
    val rvNotifications: RecyclerView
)
