/*
 * Wraps a function as a LiveData Observer that passes each value on to it. equals and hashCode use
 * the wrapped function, so observers around the same function count as one observer.
 */
package velmetix

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any) -> Unit) :
    Observer<Any>, FunctionAdapter {

    override fun onChanged(result: Any) {
        function(result)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
