/*
 * Returns the store of the lazily resolved owner, resolving the owner on the first call.
 */
package settings.ui.callbacks

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLazySupplier(
   private val lazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
   override fun invoke(): ViewModelStore {
      return lazy.value.viewModelStore
   }
}
