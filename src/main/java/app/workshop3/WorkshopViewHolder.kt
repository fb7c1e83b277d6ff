package app.workshop3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A workshop row; WorkshopAdapter binds through its own binding. */
class WorkshopViewHolder(view: View) : RecyclerView.ViewHolder(view)
