package app.auth.config

import app.config3.ServerConfig

/** The endpoints of signing in and of the user's password. */
object AuthConstants {
    val loginUrl = ServerConfig.oauthTokenUrl
    val changePasswordUrl = ServerConfig.coreApiBaseUrl + "users/password"
    val recoverPasswordUrl = ServerConfig.coreApiBaseUrl + "users/password/recovery"
    /** Formatted with the token that the recovery link carries. */
    val changeRecoveryPasswordUrl = ServerConfig.coreApiBaseUrl + "users/password/recovery/%1\$s"
}
