/*
 * Supplies creation extras from a lazily resolved owner and falls back to CreationExtras.Empty
 * when that owner has no default factory.
 */
package settings.ui.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasSupplier(
   private val lazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
   override fun invoke(): CreationExtras {
      val owner = lazy.value
      return if (owner is HasDefaultViewModelProviderFactory)
         (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
      else
         CreationExtras.Empty
   }
}
