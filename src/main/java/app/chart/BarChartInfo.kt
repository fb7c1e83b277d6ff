/*
 * Holds date parts, an optional metric text and its metric type.
 */
package app.chart

data class BarChartInfo(
    val day: String,
    val month : String,
    val year: String,
    val metricValue: String?,
    val metricType: MetricType
)
