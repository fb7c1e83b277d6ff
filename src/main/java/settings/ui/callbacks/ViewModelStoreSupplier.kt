/*
 * Forwards each call to the given provider, returning whatever owner it yields.
 */
package settings.ui.callbacks

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
   private val provider: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
   override fun invoke(): ViewModelStoreOwner {
      return this.provider.invoke()
   }
}
