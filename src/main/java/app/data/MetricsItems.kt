package app.data

import app.home.list.MetricItem
import com.evbeno.home.R

/** The car screen's menu: the screens of the car's data, each started by its class name. */
object MetricsItems {
    val items = listOf(
        MetricItem(R.drawable.ic_metric_routes, R.string.metric_routes, R.string.metric_routes_description,
            "com.evbeno.routes.ui.activity.RoutesActivity"),
        MetricItem(R.drawable.ic_metric_statistics, R.string.metric_statistics, R.string.metric_statistics_description,
            "com.evbeno.statistics.ui.activity.StatisticsActivity"),
        MetricItem(R.drawable.ic_metric_scoring, R.string.metric_scoring, R.string.metric_scoring_description,
            "com.evbeno.scoring.ui.activity.ScoringActivity"),
        MetricItem(R.drawable.ic_metric_geofencing, R.string.metric_geofencing, R.string.metric_geofencing_description,
            "com.evbeno.geofencing.ui.activity.GeofencingActivity")
    )
}
