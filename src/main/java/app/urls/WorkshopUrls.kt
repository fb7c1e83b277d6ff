package app.urls

import app.config3.ServerConfig

/** The appointments service's URLs besides ServerConfig.citasExecuteUrl. */
object WorkshopUrls {
    /** Asks a workshop for an appointment: policy id, workshop code, workshop name. */
    @JvmField
    val dateUrlFormat: String = ServerConfig.host("https://appointments.example/api/citas/request/%1\$s/%2\$s/%3\$s")
}
