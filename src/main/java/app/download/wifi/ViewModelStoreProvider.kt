package app.download.wifi

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Reads the owner only at call time; a value that is not a ViewModelStoreOwner throws.
 */
class ViewModelStoreProvider(private val lazyOwner: Lazy<*>) : Function0<CreationExtras> {
    // Falls back to empty extras when the owner has no default factory
    override fun invoke(): CreationExtras {
        val owner = lazyOwner.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
