/*
 * Forwards each accepted value to a listener assigned later, and throws NullPointerException while
 * none is set.
 */
package app.callbacks

import consumer.ValueConsumer

open class ListenerHolder : ValueConsumer {
    @JvmField
    var listener: ValueConsumer? = null

    final override fun accept(value: Any?) {
        val current = listener ?: throw NullPointerException("Listener is not set.")
        current.accept(value)
    }
}
