/*
 * Turns a one-argument function into a LiveData observer that forwards each value to it, with
 * equality and hashing based on the wrapped function, so two wrappers around the same function
 * compare equal.
 */
package app.notification.listener

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda

class FunctionObserver(block: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    /**
     * The cast needs a Lambda instance; any other function implementation throws
     * ClassCastException during construction.
     */
    private val function: Lambda<*> = block as Lambda<*>

    /**
     * Returns the wrapped function, used for equality checks.
     */
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Forwards the observed value to the wrapped function.
     */
    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val lambda: (Any?) -> Unit = function as (Any?) -> Unit
        lambda.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>
                && other is FunctionAdapter
                && function == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
