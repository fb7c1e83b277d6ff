/*
 * Shows HacSettingItem rows, each with a name, a description and a switch whose changes go to a
 * SwitchCheckedListener for that item. onCreateViewHolder inflates item_hac_settings and requires
 * all three child views.
 */
package app.settings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.switchmaterial.SwitchMaterial
import com.evbeno.settings.R

class SettingsAdapter : RecyclerView.Adapter<SettingsViewHolder>() {
  /**
   * Must be assigned before the adapter is attached, since getItemCount reads it and an unassigned
   * lateinit throws.
   */
  lateinit var items: ArrayList<HacSettingItem>

  /**
   * Holds only the binding of the most recently created holder; each creation replaces it.
   */
  private var _binding: ChangePasswordBinding? = null

  override fun getItemCount(): Int = items.size

  /**
   * One view type per position means holders are only reused for the same position.
   */
  override fun getItemViewType(position: Int): Int = position
  override fun getItemId(position: Int): Long = position.toLong()

  override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
    val item = items[position]
    val binding = holder.binding
    (binding.third as TextView).text = item.name
    (binding.second as TextView).text = item.description
    (binding.first as SwitchMaterial).apply {
      // Removing the listener first keeps the programmatic isChecked change from firing the
      // listener left from an earlier bind.
      setOnCheckedChangeListener(null)
      isChecked = item.isChecked
      setOnCheckedChangeListener(SwitchCheckedListener(item))
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val view = layoutInflater.inflate(R.layout.item_hac_settings, parent, false)
    var missingId = R.id.detail_
    val detail = ViewBindings.findChildViewById<TextView>(view, R.id.detail_)
    if (detail != null) {
      missingId = R.id.title
      val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
      if (title != null) {
        missingId = R.id.button
        val button = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.button)
        if (button != null) {
          val rootLayout = view as LinearLayout
          _binding = ChangePasswordBinding(rootLayout, detail, title, button)
          val binding = _binding!!
          return SettingsViewHolder(binding)
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
