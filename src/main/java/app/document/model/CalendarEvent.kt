package app.document.model

/** A state a calendar or route screen shows: its loading state or one of its own view states. */
interface CalendarEvent
