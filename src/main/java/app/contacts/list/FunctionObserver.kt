/*
 * Adapts a function to a LiveData Observer by forwarding each changed value to it. Equality and
 * hash come from the wrapped function, so two wrappers around the same function count as the same
 * observer.
 */
package app.contacts.list

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

public class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    public override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    public override fun equals(other: Any?): Boolean {
        // Anything that is not both an Observer and a FunctionAdapter is never equal.
        if ((other !is Observer<*>) || (other !is FunctionAdapter)) {
            return false
        }
        val delegate: Any = (other as FunctionAdapter).getFunctionDelegate()
        return this.function.equals(delegate)
    }

    public override fun getFunctionDelegate(): Function<*> = function

    public override fun hashCode(): Int = function.hashCode()
}
