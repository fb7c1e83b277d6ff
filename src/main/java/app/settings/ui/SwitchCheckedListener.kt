package app.settings.ui

import android.widget.CompoundButton

/** A device preference's switch: keeps the new state in the item and runs the item's action on it. */
class SwitchCheckedListener(private val item: HacSettingItem) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
    item.isChecked = isChecked
    item.onToggleAction(item)
  }
}
