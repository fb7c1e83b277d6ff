package homecommon

import androidx.lifecycle.Observer

/** Hands each value of a LiveData to a function. */
class LiveDataObserverAdapter<T>(private val kind: Int, private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = function(value)
}
