package app.home.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MetricsViewHolder(view: View) : RecyclerView.ViewHolder(view)
