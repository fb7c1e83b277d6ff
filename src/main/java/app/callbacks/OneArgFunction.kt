package app.callbacks

/** What a workshop marker runs when it is tapped: the marker's info goes in. */
typealias OneArgFunction = (Any?) -> Unit
