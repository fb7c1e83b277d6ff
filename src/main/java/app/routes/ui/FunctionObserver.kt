package app.routes.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Equality follows the wrapped function, so the same function is recognised as the same observer.
class FunctionObserver(
    private val mode: Int,
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function.invoke(value)
    override fun equals(other: Any?): Boolean {
        // Only other function-backed observers can match, so removing an observer wrapping the
        // same function works.
        if ((other is Observer<*>) && (other is FunctionAdapter))
            return function == other.functionDelegate
        return false
    }
    /**
     * Uses the function's hash so it stays consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
    override val functionDelegate: Function<*>
        get() = function
}
