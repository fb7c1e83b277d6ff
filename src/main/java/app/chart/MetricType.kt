package app.chart

/** What the statistics chart: average speed, driving time or distance. */
enum class MetricType { Speed, Time, Distance }
