/*
 * Shows a single-choice list of named items, with a marker icon and a highlight color on the
 * chosen row. A preset selectedItem is turned into selectedPosition the first time any row binds.
 * Clicks go through ItemClickListener, which updates selectedPosition, rebinds every row and
 * reports the item to onSelect.
 */
package app.workshop3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.model.NamedItem
import com.evbeno.workshop.R
import androidx.recyclerview.widget.DiffUtil

internal class VehicleAdapter(
  var selectedItem: NamedItem?,
  val onSelect: (NamedItem) -> Unit,
) : ListAdapter<NamedItem, VehicleViewHolder>(DIFF_CALLBACK) {
  /**
   * Root of the row created most recently; it serves only as the source of a Context for colors.
   */
  lateinit var viewRoot: LinearLayout
  var binding: SelectorRowBinding? = null
  var selectedPosition: Int? = null

  init {
    setHasStableIds(true)
  }

  override fun getItemCount(): Int = currentList.size

  /**
   * Ids equal positions, so an item's id changes when the list shifts.
   */
  override fun getItemId(position: Int): Long = position.toLong()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val rowLayout = inflater.inflate(R.layout.vehicle_layout, parent, false)
    val iconView = ViewBindings.findChildViewById<ImageView>(rowLayout, R.id.icon) ?: throw NullPointerException(
      "Missing required view with ID: " + rowLayout.resources.getResourceName(
        R.id.icon,
      ),
    )
    val textView = ViewBindings.findChildViewById<TextView>(rowLayout, R.id.name_text) ?: throw NullPointerException(
      "Missing required view with ID: " + rowLayout.resources.getResourceName(
        R.id.name_text,
      ),
    )
    // binding is overwritten for each created row; the holder keeps its own reference.
    binding = SelectorRowBinding(
      rowLayout as LinearLayout, iconView, textView,
    )
    viewRoot = rowLayout
    return VehicleViewHolder(this, binding!!)
  }

  override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
    val entry = getItem(position)
    val label = holder.nameView
    label.text = entry.name
    val owner = holder.adapter
    if (owner.selectedItem != null) {
      holder.selectedIcon.visibility = if (owner.selectedItem == entry) View.VISIBLE else View.GONE
      val color = ContextCompat.getColor(
        owner.viewRoot.context,
        if (owner.selectedItem == entry) R.color.selected_item_text else R.color.default_item_text,
      )
      label.setTextColor(color)
    }
    // A pending selectedItem is consumed once: its index becomes selectedPosition, or -1 if it is
    // not in the list, which matches no row.
    val pendingItem = selectedItem
    if (pendingItem != null) {

      selectedPosition = currentList.indexOf(pendingItem)
      selectedItem = null

    }
    val index = selectedPosition
    // For example, selectedPosition 2 shows the marker and the selected color on row 2 and hides
    // them on every other row.
    val visibility = if (index != null && index == position) View.VISIBLE else View.GONE
    holder.selectedIcon.visibility = visibility
    val color = ContextCompat.getColor(
      viewRoot.context,
      if (index != null && index == position) R.color.selected_item_text
      else R.color.default_item_text,
    )
    holder.nameView.setTextColor(color)
    // The click handler reads the holder's current position at click time; kind 1 routes it to the vehicle branch.
    holder.itemView.setOnClickListener { v ->
      val current = holder.bindingAdapterPosition
      if (current != RecyclerView.NO_POSITION) ItemClickListener(this, current, 1).onClick(v)
    }
  }

  companion object {
    private val DIFF_CALLBACK: DiffUtil.ItemCallback<NamedItem> = WorkshopDiffCallback()
  }
}
