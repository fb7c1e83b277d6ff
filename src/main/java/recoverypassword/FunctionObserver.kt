/*
 * Adapts a plain function to a LiveData Observer. Equality and hash follow the wrapped function,
 * so two observers that wrap the same function compare equal, for example when removeObserver
 * looks one up.
 */
package recoverypassword

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any) -> Unit) :
    Observer<Any>, FunctionAdapter {

    override fun onChanged(result: Any) {
        function.invoke(result)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
