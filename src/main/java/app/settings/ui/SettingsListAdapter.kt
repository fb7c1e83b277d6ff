/*
 * Shows SettingItem rows in two kinds chosen by isSwitchSetting. Plain rows call the item's
 * onClick through SettingClickHandler when their container is clicked. Switch rows are seeded from
 * enableSwitch and report changes to SettingsSwitchListener. Views are looked up by id on every
 * bind, and a missing one throws UninitializedPropertyAccessException.
 */
package app.settings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.evbeno.settings.R

internal class SettingsListAdapter(private val items: ArrayList<SettingItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  init {
    // Stable ids equal positions, so an item's id changes if the list is reordered.
    setHasStableIds(true)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * Type 0 selects the generic layout and type 1 the switch layout in onCreateViewHolder.
   */
  override fun getItemViewType(position: Int): Int {
    return if (!items[position].isSwitchSetting) {
      0
    } else {
      1
    }
  }

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    // onCreateViewHolder always returns a SettingsListViewHolder, so this cast holds for holders
    // this adapter created.
    val holder = viewHolder as SettingsListViewHolder
    val item = items[position]
    val title = item.title
    val description = item.description
    val isSwitchSetting = item.isSwitchSetting
    val view = holder.itemView

    if (isSwitchSetting){
      // The switch layout uses ids title, detail_ and button; the generic one uses title_ and
      // detail.
      val tvTitle = view.findViewById<TextView?>(R.id.title)
          ?: throw UninitializedPropertyAccessException("lateinit property tvTitle has not been initialized")
      tvTitle.text = title
      val tvBody = view.findViewById<TextView?>(R.id.detail_)
          ?: throw UninitializedPropertyAccessException("lateinit property tvBody has not been initialized")
      tvBody.text = description
      val switch = view.findViewById<SwitchMaterial?>(R.id.button)
          ?: throw UninitializedPropertyAccessException("lateinit property switch has not been initialized")
      // Detaching first stops the isChecked assignment from firing a listener from an earlier
      // bind.
      switch.setOnCheckedChangeListener(null)
      switch.isChecked = item.enableSwitch
      switch.setOnCheckedChangeListener(SettingsSwitchListener(switch, item))
    } else {
      val tvTitle = view.findViewById<TextView?>(R.id.title_)
          ?: throw UninitializedPropertyAccessException("lateinit property tvTitle has not been initialized")
      tvTitle.text = title
      val tvBody = view.findViewById<TextView?>(R.id.detail)
          ?: throw UninitializedPropertyAccessException("lateinit property tvBody has not been initialized")
      tvBody.text = description
      // Action 0 makes the handler call item.onClick(false).
      view.findViewById<ConstraintLayout>(R.id.container).setOnClickListener(
            SettingClickHandler(item,0)
      )
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view: View
    if (viewType == 0) {
      view = LayoutInflater.from(parent.context).inflate(R.layout.item_generic_setting, parent, false)
    } else {
      view = LayoutInflater.from(parent.context).inflate(R.layout.item_hac_settings, parent, false)
    }
    return SettingsListViewHolder(view)
  }
}
