package app.settings.ui

/** What a settings row runs when it is chosen; a switch row passes its new state. */
typealias OneArgFunction = (Any?) -> Any?
