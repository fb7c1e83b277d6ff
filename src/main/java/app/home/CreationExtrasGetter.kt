/*
 * Supplies creation extras for a view model lookup, reading the lazy owner only when invoked and
 * falling back to empty extras when the owner offers no default factory.
 */
package app.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Wraps `(Lazy<ViewModelStoreOwner>.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty`. */
class CreationExtrasGetter(val lazyOwner: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    val owner = lazyOwner.value as? HasDefaultViewModelProviderFactory
    return owner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
