package scoring.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to an [Observer]; two adapters are equal when they wrap the same function.
 */
class FunctionObserver<T>(
    private val function: (T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    override fun onChanged(data: T?) {
        function.invoke(data)
    }

    /**
     * A new adapter around the same function equals a registered one, so it can be matched on
     * removal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return function == other.getFunctionDelegate()
    }

    /**
     * Matches equals, which compares only the wrapped function.
     */
    override fun hashCode() = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
