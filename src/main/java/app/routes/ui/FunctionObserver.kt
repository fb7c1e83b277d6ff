package app.routes.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Equality follows the wrapped function, so the same function is recognised as the same observer.
class FunctionObserver(
    private val mode: Int,
    private val function: Function1<Nothing, Unit>
) : Observer<Any?>, FunctionAdapter {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) = (function as Function1<Any?, Unit>).invoke(value)
    override fun equals(other: Any?): Boolean {
        // Only other function-backed observers can match, so removing an observer wrapping the
        // same function works.
        if ((other is Observer<*>) && (other is FunctionAdapter))
            return function == other.getFunctionDelegate()
        return false
    }
    /**
     * Uses the function's hash so it stays consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
