package app.chart

data class MetricModel(
    val rowKey: String,
    val totalDistance: Float,
    val totalTime: Float,
    val speedAverage: Float,
    val type: String
) {
    /**
     * For a Yearly row the month is the last row-key segment, otherwise the second; "2024-03-15" gives
     * "03".
     */
    val month: String get() {
        return when {
            type == Period.Yearly.toString() -> rowKey.split("-").last()
            else -> rowKey.split("-")[1]
        }
    }

    val year: String get() = rowKey.split("-").first()
}
