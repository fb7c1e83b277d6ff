package app.settings.ui

/**
 * One switch of the device preferences: isChecked is the only mutable field; it seeds the switch's
 * checked state. parentKey names the group the switch belongs to in the backend's preferences
 * ("" when it is not one of them), jsonKeyName its key.
 */
data class HacSettingItem(
  val name: String,
  val description: String,
  var isChecked: Boolean,
  val isPrincipal: Boolean,
  val jsonKeyName: String,
  val parentKey: String,
  val onToggleAction: (Any) -> Unit
)
