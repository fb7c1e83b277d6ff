package fcm

import app.config3.ServerConfig

/** Where the device's push token is registered. */
object FcmConfig {
    val setTokenUrl = ServerConfig.coreApiBaseUrl + "users/fcm"
}
