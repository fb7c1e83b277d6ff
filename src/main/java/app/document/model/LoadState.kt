package app.document.model

/** Progress of a screen's loading. */
enum class LoadState : CalendarEvent {
    LOADING, SUCCESS, FAIL
}
