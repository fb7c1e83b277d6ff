/*
 * An immutable holder that identifies a session by its ID.
 */
package app.sync

data class SessionDetails(
    val sessionId: String
)
