/*
 * Pairs a Mutex with an optional, reassignable Subscriber.
 */
package app.sync

import app.sessions.Subscriber
import kotlinx.coroutines.sync.Mutex

data class Dependency(val mutex: Mutex, var subscriber: Subscriber? = null)
