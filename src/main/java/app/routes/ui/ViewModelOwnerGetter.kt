/*
 * Provides view model creation extras by resolving the lazy owner, which may create it, and taking
 * its default extras when it supplies a default factory.
 */
package app.routes.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelOwnerGetter(private val viewModelOwner: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = viewModelOwner.value
        var result: CreationExtras? = null
        // If the owner has no default factory, or its extras are null, CreationExtras.Empty is
        // returned instead.
        if (owner is HasDefaultViewModelProviderFactory) result = owner.defaultViewModelCreationExtras
        return result ?: CreationExtras.Empty
    }
}
