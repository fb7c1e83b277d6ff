/*
 * Matches list items by both id and name, then treats them as unchanged only when equals reports
 * them equal.
 */
package app.workshop3

import androidx.recyclerview.widget.DiffUtil
import app.model.NamedItem

class WorkshopDiffCallback : DiffUtil.ItemCallback<NamedItem>() {
  override fun areItemsTheSame(oldItem: NamedItem, newItem: NamedItem): Boolean {
    return oldItem.id == newItem.id && oldItem.name == newItem.name
  }

  override fun areContentsTheSame(oldItem: NamedItem, newItem: NamedItem): Boolean {
    return oldItem == newItem
  }
}
