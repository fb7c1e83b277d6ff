package com.evbeno.notification.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.document.model.LoadState
import app.model3.Notification
import app.model3.PaginationHelper
import app.notification2.NotificationRepository
import com.evbeno.notification.network.model.NotificationResponse

/**
 * The inbox: the car's notifications that are not archived, page by page as the backend sends them,
 * and marking them all read. An empty inbox fails like a failed call: the error view tells of it.
 */
class NotificationViewModel : ViewModel() {
    val tag: String = javaClass.simpleName
    private val repository = NotificationRepository()

    val loadState = MutableLiveData<LoadState>()
    val notifications = MutableLiveData<List<Notification>>()
    /** Whether the next page is on its way (the footer under the list). */
    val showLoading = MutableLiveData<Boolean>()
    /** Where the next page starts; complete only while the backend has more. */
    var paginator = PaginationHelper()
        private set

    suspend fun loadNotifications() {
        loadState.postValue(LoadState.LOADING)
        val page = repository.fetchFilteredNotifications(PaginationHelper())
        paginator = page.pagination
        val list = page.notificationList.map { (it as NotificationResponse).toNotification() }
        notifications.postValue(list)
        loadState.postValue(if (list.isEmpty()) LoadState.FAIL else LoadState.SUCCESS)
    }

    suspend fun loadMoreItems() {
        val page = repository.fetchFilteredNotifications(paginator)
        showLoading.postValue(false)
        if (page.error.isNotEmpty()) return
        paginator = page.pagination
        notifications.postValue(notifications.value.orEmpty() + page.notificationList.map { (it as NotificationResponse).toNotification() })
    }

    suspend fun markNotificationsAsRead() = repository.readAllNotifications()
}
