package app.routes.state

import app.document.model.CalendarEvent

/** Whether the routes screen shows the chosen day's route list or the empty-day message. */
enum class RoutesViewState : CalendarEvent {
    SHOW_ROUTES, HIDE_ROUTES
}
