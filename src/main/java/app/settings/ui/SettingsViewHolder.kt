package app.settings.ui

import androidx.recyclerview.widget.RecyclerView

/** A device preference row, with its views. */
class SettingsViewHolder(val binding: ChangePasswordBinding) : RecyclerView.ViewHolder(binding.root)
