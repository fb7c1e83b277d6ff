package app.config

/** One entry of the app's contact configuration: its id, value and description. */
data class ConfigEntry(val id: Int, val value: String, val description: String?)
