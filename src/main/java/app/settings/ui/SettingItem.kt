/*
 * Describes one settings row; the secondary constructor builds a plain row with isSwitchSetting
 * and enableSwitch both false.
 */
package app.settings.ui

data class SettingItem(
    val title: String,
    val description: String,
    val isRequiredInputBbox: Boolean,
    val isSwitchSetting: Boolean,
    val enableSwitch: Boolean,
    val onClick: (Any?) -> Any?
) {
  constructor(
      title: String,
      description: String,
      isRequiredInputBbox: Boolean,
      onClick: (Any?) -> Any?
  ) : this(title, description, isRequiredInputBbox, false, false, onClick)
}
