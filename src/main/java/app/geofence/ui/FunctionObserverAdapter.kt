/*
 * Wraps a Kotlin function as a LiveData Observer and passes each changed value to that function.
 */
package app.geofence.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two observers are equal when both expose the same function delegate, so an adapter rebuilt
     * around the same function matches the registered one; hashCode agrees with this rule.
     */
    override fun equals(obj: Any?): Boolean {
        var result = false
        if (obj is Observer<*>) {
            if (obj is FunctionAdapter) {
                val otherF = obj.functionDelegate
                result = function == otherF
            }
        }
        return result
    }

    override fun hashCode(): Int = function.hashCode()
}
