/*
 * Adapts a Kotlin function to a LiveData Observer and forwards each changed value to it. Equality
 * and hash follow the wrapped function, so two wrappers around the same function compare equal.
 */
package app.policy.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val delegate: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        this.delegate.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && this.delegate == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return this.delegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.delegate
    }
}
