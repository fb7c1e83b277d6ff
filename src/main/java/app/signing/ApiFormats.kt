package app.signing

import app.config3.ServerConfig

/** The endpoints of the home screens. */
object ApiFormats {
    val userPoliciesUrl = ServerConfig.coreApiBaseUrl + "users/policies"
    val documentationUrlFormat = ServerConfig.coreApiBaseUrl + "policies/%1\$s/documentation"
    val carLocationUrlFormat = ServerConfig.telemetryApiBaseUrl + "location/%1\$s"
    val carLocationCodeUrlFormat = ServerConfig.telemetryApiBaseUrl + "location/code/%1\$s"
    val hiddenModeUrlFormat = ServerConfig.hiddenModeUrlFormat
    val unreadNotificationsUrlFormat = ServerConfig.telemetryApiBaseUrl + "notifications/%1\$s/?archived=false&read=false"
    val termsUrl = ServerConfig.coreApiBaseUrl + "terms/%1\$s"
    val signUrl = ServerConfig.coreApiBaseUrl + "policies/sign/%1\$s"
}
