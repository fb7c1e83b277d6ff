package app.fragment.callbacks

import androidx.lifecycle.Observer

/** Hands each non-null value of a LiveData to a handler (kind 0; the only one). */
class LiveDataObserverWrapper(
    private val kind: Int,
    private val handler: Function1<*, Unit>,
) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        if (value != null) (handler as (Any?) -> Unit).invoke(value)
    }
}
