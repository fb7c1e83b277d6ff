/*
 * Provides creation extras for a view model. It resolves the lazy owner, which may create it, and
 * uses that owner's default extras when the owner offers them.
 */
package app.routes.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelDefaultFactory(private val viewModelOwner: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = viewModelOwner.value
        var output: CreationExtras? = null
        // Owners without a default factory, or with null extras, fall back to
        // CreationExtras.Empty.
        if (owner is HasDefaultViewModelProviderFactory) output = owner.defaultViewModelCreationExtras
        return output ?: CreationExtras.Empty
    }
}
