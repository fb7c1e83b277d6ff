package app.chart

/**
 * Both lists are mutable and accept null entries.
 */
data class BarMetric(
    var yvalue: List<Any?>,
    var xAxisValue: List<Any?>
)
