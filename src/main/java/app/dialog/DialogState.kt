package app.dialog

/** What the app bar's bell shows: the bell with the unread dot, or the bell alone. */
enum class DialogState {
    BOTH, ONLY_BELL
}
