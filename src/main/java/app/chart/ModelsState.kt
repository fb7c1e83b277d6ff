package app.chart

/** The bars of the three charts (speed, time, distance), each label to its value in bar order. */
data class ModelsState(
    val speed: Map<String, Float>,
    val time: Map<String, Float>,
    val distance: Map<String, Float>
) {
    /** True when no bar holds a value. */
    fun isEmpty() = listOf(speed, time, distance).all { chart -> chart.values.all { it == 0f } }
}
