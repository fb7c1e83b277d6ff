/*
 * Wraps a Kotlin function as a lifecycle Observer that forwards each changed value to it.
 */
package app.payment.ui

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit):
                Observer<T>,
                kotlin.jvm.internal.FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?):
    Boolean {
        // Any Observer that is also a FunctionAdapter counts as equal when its delegate equals
        // this function, even if its class differs.
        if (other !is Observer<*> || other !is kotlin.jvm.internal.FunctionAdapter) return false
        return function == other.getFunctionDelegate()
    }

    /**
     * Hashes only the wrapped function, so it agrees with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }

}
