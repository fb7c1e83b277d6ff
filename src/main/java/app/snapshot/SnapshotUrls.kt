package app.snapshot

import app.config3.ServerConfig

/** The telemetry URLs of a plate's trips (the plate is the session's scope). */
object SnapshotUrls {
    /** The date of the plate's first trip: plate. */
    @JvmField
    val firstDate: String = ServerConfig.telemetryApiBaseUrl + "routes/%1\$s/first"

    /** The days with trips between two moments: plate, from and to in milliseconds. */
    @JvmField
    val snapshotDays: String = ServerConfig.telemetryApiBaseUrl + "routes/%1\$s/days?from=%2\$d&to=%3\$d"

    /** The trips that start between two moments: plate, from and to in milliseconds. */
    @JvmField
    val routeDays: String = ServerConfig.telemetryApiBaseUrl + "routes/%1\$s?from=%2\$d&to=%3\$d"
}
