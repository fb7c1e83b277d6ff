package app.chart

/**
 * The bars' values and their labels, in bar order.
 */
data class BarMetric(
    var values: List<Number>,
    var labels: List<String>
)
