package app.helpers

/**
 * What this build of the app can do: the optional features it was built with (bit flags), and the
 * oldest dash-cam firmware (its build time) whose video list it reads.
 */
object BuildVersion {
    /** Downloading a route's videos from the dash-cam over its Wi-Fi. */
    const val FEATURE_DASHCAM_VIDEOS = 512L

    private const val FEATURES = FEATURE_DASHCAM_VIDEOS

    /** 2020-01-01T00:00:00Z, in milliseconds. */
    private const val OLDEST_FIRMWARE = 1577836800000L

    fun hasFeature(feature: Long): Boolean = FEATURES and feature == feature

    /** Whether a dash-cam whose firmware was built at this time (ms) speaks this app's video list. */
    fun isSupported(firmwareTimestamp: Long): Boolean = firmwareTimestamp >= OLDEST_FIRMWARE
}
