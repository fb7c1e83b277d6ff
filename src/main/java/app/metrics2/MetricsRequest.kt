package app.metrics2

/** GET of a vehicle's metrics for a period, with the user's token: the same request as the scoring info's. */
typealias MetricsRequest = app.network2.ScoringInfoRequest
