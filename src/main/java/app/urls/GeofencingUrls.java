/*
 * Holds geofencing endpoint templates, built once at class load by appending paths to
 * ServerConfig.telemetryApiBaseUrl. The %1$s-style markers are positional specifiers in the
 * java.util.Formatter syntax.
 */
package app.urls;

import app.config3.ServerConfig;

public final class GeofencingUrls {

    public static final GeofencingUrls INSTANCE = new GeofencingUrls();

    public static final String geofencingUrl;

    public static final String activeUrl;

    public static final String geofencingSubUrl;

    public static final String geofencingDetailUrl;

    public static final String geofencingRefUrl;

    public static final String geofencingEditUrl;

    private GeofencingUrls() {
    }

    static {
        // The base is read once during static initialization; later changes to that field do not
        // reach these strings.
        String BASE_URL = ServerConfig.telemetryApiBaseUrl;
        activeUrl = BASE_URL + "geofencing/%1$s/active";
        geofencingUrl = BASE_URL + "geofencing/%1$s";
        // geofencingDetailUrl and geofencingUrl hold identical strings.
        geofencingDetailUrl = BASE_URL + "geofencing/%1$s";
        // Example: formatted with 7, abc and 30, this yields the base followed by
        // geofencing/7/?ref=abc&timelimit=30.
        geofencingRefUrl = BASE_URL + "geofencing/%1$s/?ref=%2$s&timelimit=%3$s";
        geofencingSubUrl = BASE_URL + "geofencing/%1$s/%2$s";
        geofencingEditUrl = BASE_URL + "geofencing/edit/%1$s";
    }
}
