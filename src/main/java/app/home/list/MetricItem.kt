package app.home.list

/** A row of the car screen's menu: its icon, texts, and the screen it opens (a class name). */
data class MetricItem(val iconRes: Int, val titleRes: Int, val descriptionRes: Int, val action: String)
