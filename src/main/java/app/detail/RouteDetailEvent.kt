package app.detail

import app.document.model.CalendarEvent

/** States of the route detail besides its loading: a route without snapshots, the video time picker shown. */
enum class RouteDetailEvent : CalendarEvent {
    EMPTY_SNAPSHOT, SHOW_TYPE_VIDEO
}
