package com.evbeno.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evbeno.R
import com.evbeno.user.core.App
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import app.auth3.FcmTokenListener
import f.PageHolder

class FCMListenerService : FirebaseMessagingService() {
	private val logTag = "FCMListenerService"
	private val channelId = "EVBENO_CHANNEL_ID"
	private lateinit var notificationManager: NotificationManager
	/**
	 * Data payloads are handled here. A message with no data entries does nothing.
	 */
	override fun onMessageReceived(message: RemoteMessage) {
		if (!::notificationManager.isInitialized) {
			notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		}
		if (!message.data.isEmpty()) {
			Log.i(logTag, "Message data payload: " + message.data)
			// Each known action is forwarded or logged and returns early, so it never posts a
			// notification. Any other action, or none, falls through to the title check.
			when (message.data["action"]) {
				"hiddenModeOn" -> {
					// Local broadcasts reach only receivers registered in this app's process.
					LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("SET_HIDDEN_MODE").setPackage("com.evbeno").putExtra("isHiddenMode", true))
					return
				}
				"hiddenModeOff" -> {
					LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("SET_HIDDEN_MODE").setPackage("com.evbeno").putExtra("isHiddenMode", false))
					return
				}
				"sendMeLocation" -> {
					LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("SEND_LOCATION").setPackage("com.evbeno"))
					return
				}
				"logoutConfirmation" -> {
					Log.i(logTag, "logoutConfirmation")
					return
				}
				"logoutError" -> {
					Log.i(logTag, "logoutError")
					return
				}
			}
			// A visible notification is posted only when a non-empty title is present. The body
			// defaults to empty.
			if (!message.data["title"].isNullOrEmpty()) {
				val title = message.data["title"] ?: ""
				val body = message.data["message"] ?: ""
				val intent = Intent(Intent.ACTION_VIEW).setClassName(packageName, "com.evbeno.notification.ui.activity.NotificationActivity").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
				// From API 31 a PendingIntent must state its mutability.
				val pendingIntent = if (Build.VERSION.SDK_INT >= 31) PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
				else PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
				val notification = NotificationCompat.BigTextStyle().bigText(body)
				val build = NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.ic_stat_loop).setPriority(NotificationCompat.PRIORITY_MAX).setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE).setAutoCancel(true).setContentIntent(pendingIntent).setChannelId(channelId).setContentTitle(title).setContentText(body).setStyle(notification)
				if (!::notificationManager.isInitialized) {
					notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
				}
				notificationManager.areNotificationsEnabled()
				// the channel the notification is posted on
				createNotificationChannel(this)
				// toInt keeps the low 32 bits of the millisecond clock, so the id can be negative.
				// A new id each time keeps earlier notifications from being replaced.
				notificationManager.notify(System.currentTimeMillis().toInt(), build.build())
			}
		}
	}

	override fun onNewToken(token: String) {
		Log.e(logTag, "New Token received")
		// registered for the signed-in user, as the splash does with the token it reads
		val app = App.getInstance()
		val auth = app.getAuth() ?: return
		handleTokenResult(Tasks.forResult(token), PageHolder(auth, app, FcmTokenListener(app, auth)), app)
	}

	fun createNotificationChannel(context: Context) {
		if (!::notificationManager.isInitialized) {
			notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		}
		// Needs API 26 or later. Creating a channel whose id already exists updates its name and
		// description but keeps its first importance.
		val notificationChannel = NotificationChannel(channelId, "Drive Alerts", NotificationManager.IMPORTANCE_HIGH)
		notificationChannel.description = "Drive Alerts"
		notificationManager.createNotificationChannel(notificationChannel)
	}

	/** The device's push token is kept in the session and registered for its user. */
	fun handleTokenResult(task: Task<String>, holder: PageHolder, app: App) {
		if (!task.isSuccessful) {
			Log.w(logTag, "No push token", task.exception)
			return
		}
		val token = task.result
		holder.auth.fcmToken = token
		app.getStorage().saveUser(holder.auth)
		holder.listener(token)
	}

	companion object {
		const val DEFAULT_ID = 0
	}
}
