package app.network2

import app.config3.ServerConfig

/** The insurer's contacts, in the language given. */
object ScoringInfoUrls {
    val scoringInfoUrl = ServerConfig.coreApiBaseUrl + "contacts/?language=%1\$s"
}
