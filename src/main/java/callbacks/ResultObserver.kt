package callbacks

import androidx.lifecycle.Observer

/** Hands each value of a LiveData to a function. */
class ResultObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)
}
