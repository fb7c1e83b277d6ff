package app.settings.ui

/**
 * isActive is the only mutable field; it seeds the switch's checked state.
 */
data class HACSettingItem(
  val title: String,
  val description: String,
  var isActive: Boolean,
  val isPrincipal: Boolean,
  val keySetName: String,
  val jsonKeyName: String,
  val onClick: OneArgFunction
)
