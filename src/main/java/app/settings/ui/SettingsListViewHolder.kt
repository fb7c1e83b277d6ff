package app.settings.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the settings list. */
class SettingsListViewHolder(view: View) : RecyclerView.ViewHolder(view)
