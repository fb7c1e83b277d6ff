/*
 * Wraps a one-argument function as a LiveData Observer, passing each onChanged value to it and
 * exposing it as the function delegate.
 */
package app.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(private val kind: Int, private val delegate: Function1<Any?, Unit> ) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        delegate(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return delegate
    }

    /**
     * Two adapters count as equal when they wrap the same delegate, which is why hashCode also
     * comes from the delegate.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }
}
