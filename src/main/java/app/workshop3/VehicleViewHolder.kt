/*
 * Holds one selector row, the adapter that created it, and shortcuts to the row's selection icon
 * and name text.
 */
package app.workshop3

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

internal class VehicleViewHolder(val adapter: VehicleAdapter, val binding: SelectorRowBinding) :
  RecyclerView.ViewHolder(binding.root) {
  val selectedIcon: ImageView = binding.ivSelected
  val nameView: TextView = binding.tvName
}
