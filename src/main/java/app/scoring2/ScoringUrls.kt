package app.scoring2

import app.config3.ServerConfig

/** The driving score of a vehicle (its plate as the scope). */
object ScoringUrls {
    val infoUrlFormat = ServerConfig.telemetryApiBaseUrl + "scoring/%1\$s"
}
