/*
 * Lets a plain function serve as a LiveData Observer, passing each new value straight to it.
 */
package settings.ui.callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
   override fun onChanged(value: Any?) {
      function.invoke(value)
   }

   /**
    * Equality and hash follow the wrapped function, so two adapters around one function count as
    * the same observer.
    */
   override fun equals(other: Any?): Boolean {
      return other is Observer<*> && other is FunctionAdapter
         && function == other.getFunctionDelegate()
   }

   override fun getFunctionDelegate(): Function<*> =
      function

   override fun hashCode(): Int {
      return function.hashCode()
   }
}
