package app.workshop2

/** What a workshop row's click needs: the screen (state) and the workshops listed (holder). */
class WorkshopClickState(val state: Any, val holder: Any)
