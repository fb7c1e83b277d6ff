package com.evbeno.notification.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helpers.TextUtils2
import app.model3.Notification
import com.evbeno.notification.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The inbox's rows: title, text (both without their HTML), date and time, and a dot while unread. */
class NotificationAdapter : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {
    private var items: List<Notification> = emptyList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.notificationTitle)
        val body: TextView = view.findViewById(R.id.notificationBody)
        val date: TextView = view.findViewById(R.id.notificationDate)
        val unread: View = view.findViewById(R.id.notificationUnread)
    }

    fun submitList(list: List<*>) {
        items = list.filterIsInstance<Notification>()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notification = items[position]
        holder.title.text = TextUtils2.stripHtml(notification.notificationTitle)
        holder.body.text = TextUtils2.stripHtml(notification.notificationBody)
        holder.date.text = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date(notification.timeStamp))
        holder.unread.visibility = if (notification.isRead) View.INVISIBLE else View.VISIBLE
    }
}
