package app.settings.ui

import android.widget.CompoundButton
import com.google.android.material.switchmaterial.SwitchMaterial

/** A switch row of the settings list: runs the item's action with the switch's new state. */
class SettingsSwitchListener(private val switch: SwitchMaterial, private val item: SettingItem) :
  CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
    item.onClick(switch.isChecked)
  }
}
