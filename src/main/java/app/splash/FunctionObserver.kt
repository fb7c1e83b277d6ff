/*
 * Adapts a Kotlin function to a LiveData Observer, passing each changed value straight to the
 * function.
 */
package app.splash

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(p0: Any?) {
    function.invoke(p0)
  }

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Equal to any observer adapter wrapping an equal function, which is why hashCode comes from the
   * function.
   */
  override fun equals(other: Any?): Boolean {
    return other is Observer<*> && other is FunctionAdapter &&
        function == other.getFunctionDelegate()
  }

  override fun hashCode(): Int {
    return function.hashCode()
  }
}
