/*
 * Supplies a view model factory: the lazily resolved owner's default factory when it offers one,
 * otherwise the fragment's own default factory.
 */
package settings.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactorySupplier(
   private val fragment: Fragment,
   private val lazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
   override fun invoke(): ViewModelProvider.Factory {
      val owner = lazy.value
      // Example: an owner that implements only ViewModelStoreOwner yields the fragment's factory.
      return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
         ?: this.fragment.defaultViewModelProviderFactory
   }
}
