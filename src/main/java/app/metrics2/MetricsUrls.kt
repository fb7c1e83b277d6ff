package app.metrics2

import app.config3.ServerConfig

/** A vehicle's metrics (its plate as the scope) by period (YEARLY or MONTHLY) and key (a year, or a year and month). */
object MetricsUrls {
    val format = ServerConfig.telemetryApiBaseUrl + "metrics/%1\$s/%2\$s/%3\$s"
}
