/*
 * Builds two notification URL format strings once, during class initialization, from
 * ServerConfig.telemetryApiBaseUrl; later changes to that base are not picked up.
 */
package app.notification4;

import app.config3.ServerConfig;

/**
 * URL formats of the notification endpoints.
 */
public final class NotificationUrls {
    public static final NotificationUrls INSTANCE = new NotificationUrls();
    public static final String archivedUrlFormat;
    public static final String readAllUrlFormat;

    static {
        String telemetryApiBaseUrl = ServerConfig.telemetryApiBaseUrl;
        // Plain concatenation with no separator added. Formatting with "42" fills %1$s, giving the
        // base followed by "notifications/42/?archived=false".
        archivedUrlFormat = telemetryApiBaseUrl + "notifications/%1$s/?archived=false";
        readAllUrlFormat = telemetryApiBaseUrl + "notifications/readAll/%1$s";
    }

    private NotificationUrls() {}
}
