/*
 * Supplies creation extras for a ViewModel from the lazily created owner. It returns the owner's
 * default extras when the owner has a default factory, and CreationExtras.Empty otherwise; the
 * owner is created on the first invoke.
 */
package velmetix

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class StoreOwnerProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras> {

    @Override
    override fun invoke(): CreationExtras {
        with(owner.value) {
            return if (this is HasDefaultViewModelProviderFactory) {
                this.defaultViewModelCreationExtras
            } else CreationExtras.Empty
        }
    }
}
