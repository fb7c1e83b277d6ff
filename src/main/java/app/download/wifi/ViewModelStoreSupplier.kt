package app.download.wifi

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The owner is read only when invoked, so it may be created after this supplier.
 */
class ViewModelStoreSupplier(private val lazyOwner: Lazy<*>) : Function0<CreationExtras> {
    // Falls back to empty extras when the owner has no default factory
    override fun invoke(): CreationExtras {
        val owner = lazyOwner.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
