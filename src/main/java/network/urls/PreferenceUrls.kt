package network.urls

import app.config3.ServerConfig

/** The endpoints of the settings: preferences, hidden mode, and the blackbox's name and PIN. */
object PreferenceUrls {
    val GET_PREFERENCES = ServerConfig.coreApiBaseUrl + "users/preferences"
    /** Formatted with the scope (plate) and the preferences' group. */
    val PATCH_PREFERENCES = ServerConfig.coreApiBaseUrl + "users/preferences/%1\$s/%2\$s"
    /** Formatted with the scope (plate) and "true" or "false". */
    val SET_HIDDEN_MODE = ServerConfig.telemetryApiBaseUrl + "hiddenmode/%1\$s/%2\$s"
    /** Formatted with the scope (plate). */
    val GET_BBOX_NICK = ServerConfig.coreApiBaseUrl + "users/%1\$s/bbox/nick"
    /** Formatted with the scope (plate). */
    val CHANGE_PIN = ServerConfig.coreApiBaseUrl + "users/%1\$s/bbox/pin"
}
