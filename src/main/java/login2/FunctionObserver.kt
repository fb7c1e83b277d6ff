package login2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to a function and compares equal by that function.
class FunctionObserver(val kind: Int, val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  override fun onChanged(value: Any?) {
    function.invoke(value)
  }

  /**
   * Equality ignores kind: any adapting observer wrapping the same function counts as equal.
   */
  override fun equals(other: Any?) = (other is Observer<*> && other is FunctionAdapter &&
      function == other.getFunctionDelegate())

  /**
   * Hash follows the function, matching equals.
   */
  override fun hashCode() = function.hashCode()
}
