package gb

/** What the backend's system version says of this app version. */
enum class VersionState {
    SERVERS_DISABLED, MANDATORY, OPTIONAL, READY
}
