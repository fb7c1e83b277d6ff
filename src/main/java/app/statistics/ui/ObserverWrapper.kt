/*
 * Adapts a plain function into a lifecycle Observer whose equality and hash come from the wrapped
 * function, so two wrappers of one function match.
 */
package app.statistics.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverWrapper(
  val kind: Int,
  val delegate: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(`value`: Any?) {
    delegate.invoke(`value`)
  }

  override fun getFunctionDelegate(): Function<*> = delegate

  // Two observers are equal when they wrap the same function
  override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && this.delegate ==
      (other as FunctionAdapter).getFunctionDelegate()

  /**
   * Hash is taken from the delegate alone, consistent with equals comparing only delegates.
   */
  override fun hashCode(): Int = delegate.hashCode()
}
